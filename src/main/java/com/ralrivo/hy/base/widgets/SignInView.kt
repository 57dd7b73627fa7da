/*
 * Lays out a seven-column grid of text cells, one per entry of the gold array; setData and
 * setCurrentDay each store their value and rebuild every cell from scratch, so they can be called
 * in either order.
 */
package com.ralrivo.hy.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralrivo.hy.R

/** The sign-in calendar: one cell per day with its gold, the days up to the current one marked. */
class SignInView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {
    private var golds = LongArray(0)
    private var currentDay = 0

    init {
        columnCount = 7
    }

    fun setData(golds: LongArray) {
        this.golds = golds
        render()
    }

    fun setCurrentDay(day: Int) {
        currentDay = day
        render()
    }

    private fun render() {
        removeAllViews()
        golds.forEachIndexed { i, gold ->
            addView(TextView(context).apply {
                text = "${i + 1}\n+$gold"
                gravity = Gravity.CENTER
                textSize = 10f
                // Days are counted from one, so cell i is signed when i < currentDay: with
                // currentDay 3, cells 0 to 2 (days 1 to 3) are marked, and 0 marks none.
                val signed = i < currentDay
                setTextColor(ContextCompat.getColor(context, if (signed) R.color.component_tab_selected else R.color.component_text_light))
                isSelected = signed
            })
        }
    }
}
