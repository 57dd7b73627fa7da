package com.ralrivo.hy.framwork.utils.extend

/** Text rules: phone numbers, masked accounts, and lengths where a CJK character counts two. */
object StringUtils {

    @JvmStatic
    fun isPhone(text: String?): Boolean = text != null && Regex("^1\\d{10}$").matches(text)

    /** The length where each character outside Latin-1 (e.g. CJK) counts two. */
    @JvmStatic
    fun charNum(text: String?): Int = text?.sumOf { if (it.code > 0xFF) 2L else 1L }?.toInt() ?: 0

    /** The longest start of [text] whose [charNum] is at most [max]. */
    @JvmStatic
    fun subByCharNum(text: String?, max: Int): String {
        if (text == null) return ""
        var count = 0
        for (i in text.indices) {
            count += if (text[i].code > 0xFF) 2 else 1
            if (count > max) return text.substring(0, i)
        }
        return text
    }

    /** A one-digit hex byte padded to two digits. */
    @JvmStatic
    fun fillZero(hex: String): String = if (hex.length < 2) "0$hex" else hex

    /** 13812345678 -> 138****5678 */
    @JvmStatic
    fun formatPhoneMassk(phone: String): String =
        if (phone.length < 7) phone else phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)

    /** abcdef@mail.com -> a****f@mail.com */
    @JvmStatic
    fun formatEmailMassk(email: String): String {
        val at = email.indexOf('@')
        if (at <= 1) return email
        val name = email.substring(0, at)
        return name.first() + "****" + (if (name.length > 2) name.last().toString() else "") + email.substring(at)
    }
}

fun String?.charNum(): Int = StringUtils.charNum(this)

fun String?.subByCharNum(max: Int): String = StringUtils.subByCharNum(this, max)
