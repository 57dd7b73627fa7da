package com.ralrivo.hy

import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.support.AppLauncher
import com.ralrivo.hy.support.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (build/start.sh runs it; the test run leaves it out): launches the app under
 * Robolectric as Android would, prints the visible texts of the screen it reached and writes its PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val out = File("start").apply { mkdirs() }
        val report = StringBuilder()
        try {
            Backend.start()
            // the Application read its domains before the stand-in had an address: read them again
            DomainConstant.init()
            val activity = AppLauncher.launch()
            // the first screen's requests answer on other threads: give them a moment to show
            repeat(150) { AppLauncher.idle(); Thread.sleep(10) }
            AppLauncher.screenshot(activity, File(out, "screen.png"))
            report.append("screen: ${activity.javaClass.name}\n")
            AppLauncher.texts(activity.window.decorView).forEach { report.append("  $it\n") }
            report.append("png: ${File(out, "screen.png").absolutePath}\n")
        } catch (e: Throwable) {
            report.append("the app did not start: $e\n")
            var cause = e.cause
            while (cause != null) { report.append("  caused by: $cause\n"); cause = cause.cause }
        }
        File(out, "screen.txt").writeText(report.toString())
        print(report)
    }
}
