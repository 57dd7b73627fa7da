package com.ralrivo.hy.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Times of the server (unix seconds) as the screens show them. */
object DateFormatUtils {
    private fun format(seconds: Long, pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000))

    @JvmStatic
    @JvmOverloads
    fun getFormatDate(seconds: Long, pattern: String = "yyyy.MM.dd"): String = format(seconds, pattern)

    /** "MM.dd", or "" for an unset time (0), which the screens show as "to be decided". */
    @JvmStatic
    fun formatMonthDay(seconds: Long): String = if (seconds <= 0) "" else format(seconds, "MM.dd")

    @JvmStatic
    fun formatMonthDay(seconds: String?): String = formatMonthDay(seconds?.toLongOrNull() ?: 0)

    @JvmStatic
    fun formatDateTime(seconds: Long): String = format(seconds, "yyyy-MM-dd HH:mm")

    @JvmStatic
    fun formatDashedDate(seconds: Long): String = format(seconds, "yyyy-MM-dd")

    @JvmStatic
    fun getFormatTime(seconds: Long): String = format(seconds, "HH:mm")

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd". */
    @JvmStatic
    fun formatMessageTime(seconds: Long): String {
        val days = differentDays(Date(seconds * 1000), Date())
        val sameYear = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        return when {
            days == 0 -> format(seconds, "HH:mm")
            days == 1 -> "昨天 " + format(seconds, "HH:mm")
            sameYear -> format(seconds, "MM-dd HH:mm")
            else -> format(seconds, "yyyy-MM-dd")
        }
    }

    @JvmStatic
    fun formatMessageTime(seconds: String?): String = formatMessageTime(seconds?.toLongOrNull() ?: 0)

    /** A count-down of [seconds]: "HH:mm:ss", with "n天" before it from a day on. */
    @JvmStatic
    fun formatRemainTime(seconds: Long): String {
        val s = maxOf(seconds, 0)
        val days = s / 86400
        val time = String.format(Locale.getDefault(), "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60)
        return if (days > 0) "${days}天$time" else time
    }

    /** The number of calendar days from [from] to [to]. */
    @JvmStatic
    fun differentDays(from: Date, to: Date): Int {
        val a = Calendar.getInstance().apply { time = from; set(Calendar.HOUR_OF_DAY, 12) }
        val b = Calendar.getInstance().apply { time = to; set(Calendar.HOUR_OF_DAY, 12) }
        return Math.round((b.timeInMillis - a.timeInMillis) / 86400000.0).toInt()
    }
}
