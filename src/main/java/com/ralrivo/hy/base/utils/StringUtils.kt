package com.ralrivo.hy.base.utils

import android.graphics.Color

object StringUtils {
    /** A feed text on one line: its line breaks become blanks. */
    @JvmStatic
    fun replaceWithBlank(str: String?): String = str?.replace(Regex("[\\t\\r\\n]+"), " ") ?: ""

    /** At most [len] characters of [str], with "..." where it was cut. */
    @JvmStatic
    fun subStrByLen(str: String?, len: Int): String {
        if (str == null) return ""
        return if (str.length > len) str.substring(0, len) + "..." else str
    }

    /** The width of [str] in half-width units: a character beyond ASCII counts 2. */
    @JvmStatic
    fun charNum(str: String?): Int = str?.sumOf { if (it.code < 128) 1 else 2 as Int } ?: 0

    /** The longest start of [str] whose charNum is at most [num]. */
    @JvmStatic
    fun subByCharNum(str: String, num: Int): String {
        var count = 0
        for (i in str.indices) {
            count += if (str[i].code < 128) 1 else 2
            if (count > num) return str.substring(0, i)
        }
        return str
    }

    /** The number of characters of [str] (0 for null). */
    @JvmStatic
    fun getLength(str: String?): Int = str?.codePointCount(0, str.length) ?: 0

    /** A count as shown on profiles: 12345 gives "1.2w". */
    @JvmStatic
    fun intChange2Str(num: Int): String =
            if (num >= 10000) String.format("%.1fw", num / 10000.0) else num.toString()

    /** The colour [str] names, or white when it doesn't name one. */
    @JvmStatic
    fun isColorTure(str: String?): Int = try {
        Color.parseColor(str)
    } catch (e: Exception) {
        Color.WHITE
    }

    /** A hex byte padded to two digits. */
    @JvmStatic
    fun fillZero(hex: String): String = if (hex.length < 2) "0$hex" else hex

    @JvmStatic
    fun isPhone(str: String?): Boolean = str != null && Regex("^1\\d{10}$").matches(str)

    /** 13812345678 gives 138****5678. */
    @JvmStatic
    fun formatPhoneMassk(phone: String): String =
            if (phone.length >= 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone

    /** abcdef@x.com gives ab****@x.com. */
    @JvmStatic
    fun formatEmailMassk(email: String): String {
        val at = email.indexOf('@')
        if (at <= 0) return email
        return email.substring(0, minOf(2, at)) + "****" + email.substring(at)
    }

    /**
     * [text] as HTML for the "myfont" tag handler: each "%d" becomes the next of [params] in
     * [paramColor], the rest of the text is in [textColor].
     */
    @JvmStatic
    fun setStringTheme(text: String?, params: List<*>?, paramColor: Int, textColor: Int): String {
        val parts = (text ?: "").split("%d")
        val sb = StringBuilder()
        parts.forEachIndexed { i, part ->
            sb.append("<myfont color='${hex(textColor)}'>").append(part).append("</myfont>")
            if (i < parts.size - 1) sb.append("<myfont color='${hex(paramColor)}'>").append(params?.getOrNull(i) ?: "").append("</myfont>")
        }
        return sb.toString()
    }

    /** [text] with each "%d" replaced by the next of [params]. */
    @JvmStatic
    fun fillParams(text: String?, params: List<*>?): String {
        val parts = (text ?: "").split("%d")
        val sb = StringBuilder()
        parts.forEachIndexed { i, part ->
            sb.append(part)
            if (i < parts.size - 1) sb.append(params?.getOrNull(i) ?: "")
        }
        return sb.toString()
    }

    private fun hex(color: Int) = String.format("#%06x", color and 0xffffff)
}
