package com.ralrivo.hy.base.utils

import java.util.Calendar

object DateUtils {
    /** Today's weekday, as the community headers show it beside the date. */
    class DataString {
        fun StringData(): String {
            val week = arrayOf("日", "一", "二", "三", "四", "五", "六")
            return "星期" + week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
        }
    }
}
