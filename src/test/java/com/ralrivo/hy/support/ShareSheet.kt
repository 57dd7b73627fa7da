package com.ralrivo.hy.support

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream

/** The share sheet on screen, and what the ShareSDK stand-in and the gallery got from it. */
object ShareSheet {
    private fun cells(): List<android.view.View> {
        Screens.idle()
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.view11) != null }
    }

    /** The labels of the sheet's cells, in order. */
    fun labels() = cells().map { it.findViewById<TextView>(R.id.view11).text.toString() }

    fun tap(label: String) {
        cells().first { it.findViewById<TextView>(R.id.view11).text == label }.performClick()
        Screens.idle()
    }

    /** What the stand-in's platform logged it was handed last: "<platform> shared {key=value, ...}". */
    fun lastShare(): String = ShadowLog.getLogsForTag("ShareSDK").last().msg

    fun sharedImagePath(): String = Regex("imagePath=([^,}]+)").find(lastShare())!!.groupValues[1]

    /** Receives the bytes of the next image the app saves to the gallery through [resolver]. */
    fun gallery(resolver: ContentResolver): ByteArrayOutputStream {
        val bytes = ByteArrayOutputStream()
        shadowOf(resolver).setNextDatabaseIdForInserts(0)
        shadowOf(resolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), bytes)
        return bytes
    }
}
