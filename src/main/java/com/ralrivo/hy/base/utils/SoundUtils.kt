package com.ralrivo.hy.base.utils

import android.media.MediaPlayer
import com.ralrivo.hy.framwork.utils.Utils

/**
 * Plays a short sound of the app's raw resources (a match found).
 */
object SoundUtils {
    @JvmStatic
    fun playSound(resId: Int) {
        val player = MediaPlayer.create(Utils.getApp(), resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
