/*
 * Starts the app in Robolectric the way the launcher would. It asks the package manager which
 * activity answers a MAIN/LAUNCHER intent for this package, builds that activity through its full
 * setup, and then drains the main looper. It also collects the visible texts of a view tree and
 * draws an activity's window to a PNG file.
 */
package com.ralrivo.hy.support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the app as Android would: the manifest's launcher activity, with a MAIN/LAUNCHER intent. */
object AppLauncher {

    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // The first matching activity is used; if the manifest has none, this fails.
        val info = context.packageManager.queryIntentActivities(query, 0).firstOrNull()
            ?: error("the manifest names no launcher activity")
        // The result is a copy of the query, so the action, category and package are kept and the
        // class is added.
        return Intent(query).setClassName(context, info.activityInfo.name)
    }

    fun launch(): Activity {
        val intent = launcherIntent()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Walks the tree depth-first with a parent before its children; a view that is not VISIBLE is
     * skipped together with its whole subtree, and blank texts are left out.
     */
    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility == View.VISIBLE) {
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        }
        return out
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Each side is at least 1 pixel, because createBitmap rejects a zero size, such as a
        // window that has not been laid out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // The quality argument does not matter for PNG; use closes the stream even if compress
        // throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
