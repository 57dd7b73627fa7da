package com.ralrivo.hy.base.utils

import android.content.Context
import android.graphics.BitmapFactory

object ImageUtils {
    /** The scale that fits the image file at [path] to the screen's width. */
    @JvmStatic
    fun getImageScale(context: Context, path: String): Float {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth
        if (width <= 0) return 1f
        return context.resources.displayMetrics.widthPixels.toFloat() / width
    }
}
