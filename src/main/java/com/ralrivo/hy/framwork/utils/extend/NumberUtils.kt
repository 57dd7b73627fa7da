/*
 * Formats numbers as text.
 */
package com.ralrivo.hy.framwork.utils.extend

import java.util.Locale

object NumberUtils {
    /** A badge count: "99+" above 99. */
    @JvmStatic
    fun format99Number(count: Int): String = if (count > 99) "99+" else count.toString()

    /**
     * Always two decimals with a dot whatever the device language: 3.14159 gives 3.14.
     */
    @JvmStatic
    fun formatDouble2Decimal(value: Double): String = String.format(Locale.US, "%.2f", value)
}
