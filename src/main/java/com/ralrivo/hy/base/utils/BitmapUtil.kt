package com.ralrivo.hy.base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import com.ralrivo.hy.framwork.utils.Utils
import java.io.File
import java.io.FileOutputStream

/** Images shared from web pages (base64 data) and saved to the gallery. */
object BitmapUtil {
    /** Decodes [data], base64 with or without its "data:image/<type>;base64," head. */
    @JvmStatic
    fun base64ToBitmap(data: String?, type: String?): Bitmap {
        val bytes = Base64.decode((data ?: "").substringAfter("base64,"), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Writes [data] to a file in the app's cache, named after its [type] (png, jpeg... or the page's "data:image/png;base64,"), and gives its path. */
    @JvmStatic
    fun generateImage(data: String?, type: String?): String {
        val bytes = Base64.decode((data ?: "").substringAfter("base64,"), Base64.DEFAULT)
        val file = File(Utils.getApp().cacheDir, "share_${System.currentTimeMillis()}.${type?.substringAfter("image/")?.substringBefore(";") ?: "png"}")
        FileOutputStream(file).use { it.write(bytes) }
        return file.absolutePath
    }

    /** Saves [bitmap] as a JPEG named [name] in the gallery. */
    @JvmStatic
    fun saveBmp2Gallery(context: Context, bitmap: Bitmap?, name: String) {
        if (bitmap == null) return
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
