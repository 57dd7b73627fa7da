/*
 * Checks that StatisticsUtils.onEvent writes a track line under the log tag the test reads back
 * through Robolectric's ShadowLog. Each test fires one event and picks out the single line that
 * names it.
 */
package com.ralrivo.hy.base.statistics

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** An event reaches the analytics client with the app's source and language, and a label under the event's name. */
@RunWith(RobolectricTestRunner::class)
class StatisticsUtilsTest {
    /**
     * Collects only the message text of every line logged under that tag so far in the test.
     */
    private fun tracked() = ShadowLog.getLogsForTag("GrowingIO").map { it.msg }

    @Test
    fun eventWithLabelIsTrackedWithSourceAndLanguage() {
        StatisticsUtils.onEvent(ApplicationProvider.getApplicationContext(), "App_RCLXHDSY_YMLL", "banner")
        val event = tracked().single { it.startsWith("track App_RCLXHDSY_YMLL") }
        assertTrue(event, event.contains("\"App_RCLXHDSY_YMLL\":\"banner\"") && event.contains("\"VASource\":\"Android\"") && event.contains("VALang"))
    }

    @Test
    fun nullLabelIsTrackedWithoutAttributes() {
        StatisticsUtils.onEvent(ApplicationProvider.getApplicationContext(), "App_SQ", null)
        // The trailing space keeps the match to this exact event name, and single fails if the
        // event was logged twice or never.
        val event = tracked().single { it.startsWith("track App_SQ ") }
        assertTrue(event, event.startsWith("track App_SQ user="))
    }
}
