package com.ralrivo.hy.common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * QR codes of the share posters (recruit, match video): black modules on white.
 */
object QRCodeUtils {
    private const val SHARE_SIZE = 400

    /** The QR code of [content], or null when it can't be encoded. */
    @JvmStatic
    fun createShareBitmap(content: String): Bitmap? {
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SHARE_SIZE, SHARE_SIZE, mapOf(EncodeHintType.MARGIN to 1))
            val pixels = IntArray(SHARE_SIZE * SHARE_SIZE) { if (matrix[it % SHARE_SIZE, it / SHARE_SIZE]) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, SHARE_SIZE, SHARE_SIZE, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        }
    }
}
