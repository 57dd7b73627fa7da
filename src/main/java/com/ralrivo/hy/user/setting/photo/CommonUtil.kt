package com.ralrivo.hy.user.setting.photo

import com.ralrivo.hy.framwork.utils.Utils

/** Where taken photos are kept. */
object CommonUtil {
    /** The app's picture folder, ending in "/". */
    @JvmStatic
    fun getDataPath(): String =
        (Utils.getApp().getExternalFilesDir("photo") ?: Utils.getApp().filesDir).absolutePath + "/"
}
