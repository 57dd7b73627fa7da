/*
 * Draws a rounded track, then a fill with the same corner radius covering the fraction
 * current/total of the width, then the text centred over both. setData stores the three values and
 * invalidates, so the next onDraw uses the latest data.
 */
package com.ralrivo.hy.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralrivo.hy.R

/** A progress bar of [current] out of [total] with a text on it. */
class CharacterProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var total = 0f
    private var current = 0f
    private var text = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(total: Float, current: Float, text: String) {
        this.total = total
        this.current = current
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        paint.color = ContextCompat.getColor(context, R.color.component_dialog_bg)
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        // A total of zero or less gives an empty fill instead of dividing by zero. For example, 3
        // of 4 fills 75% and 5 of 4 is held at 100%.
        val fraction = if (total > 0) (current / total).coerceIn(0f, 1f) else 0f
        paint.color = ContextCompat.getColor(context, R.color.component_tab_selected)
        canvas.drawRoundRect(RectF(0f, 0f, width * fraction, height.toFloat()), radius, radius, paint)
        paint.color = ContextCompat.getColor(context, R.color.component_text_dark)
        // Text size follows the bar's height: a 20px bar gets 12px text.
        paint.textSize = height * 0.6f
        paint.textAlign = Paint.Align.CENTER
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs sit in the vertical middle.
        canvas.drawText(text, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
