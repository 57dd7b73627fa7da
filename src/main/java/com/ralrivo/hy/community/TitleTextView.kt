/*
 * Wraps a single-line TextView in a CommonPagerTitleView and switches its colour, outline colour
 * and weight when the navigator calls onSelected or onDeselected. When an outline colour is set,
 * the inner TextView draws twice: first with a stroke style in strokeColor, then normally in the
 * fill colour on top. The setters only store colours. setNormalColor and setNormalStrokeColor also
 * apply their colour at once, while the selected colours take effect on the next onSelected.
 */
package com.ralrivo.hy.community

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * A community tab title: a text of textSize px in the normal or selected colour (bold when
 * selected), with an outline in the normal or selected stroke colour, and a short divider line at
 * its right edge while setCenterLine(true).
 */
class TitleTextView(context: Context, textSize: Int) : CommonPagerTitleView(context) {
    private val textView = object : TextView(context) {
        override fun onDraw(canvas: Canvas) {
            // Color.TRANSPARENT means no outline, so the text is drawn only once.
            if (strokeColor != Color.TRANSPARENT) {
                // Saved because setTextColor below replaces the current colour with the stroke
                // colour for the first pass.
                val fill = currentTextColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                setTextColor(strokeColor)
                super.onDraw(canvas)
                paint.style = Paint.Style.FILL
                // Style and colour are restored so the filled pass draws over the outline.
                setTextColor(fill)
            }
            super.onDraw(canvas)
        }
    }
    private var normalColor = Color.WHITE
    private var selectedColor = Color.WHITE
    private var normalStrokeColor = Color.TRANSPARENT
    private var selectedStrokeColor = Color.TRANSPARENT
    /**
     * The outline colour in use, switched between the normal and selected values.
     */
    private var strokeColor = Color.TRANSPARENT
    private var centerLine = false
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.gravity = Gravity.CENTER
        textView.setSingleLine()
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    fun setNormalColor(color: Int) {
        normalColor = color
        textView.setTextColor(color)
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
    }

    fun setNormalStrokeColor(color: Int) {
        normalStrokeColor = color
        strokeColor = color
    }

    fun setSelectedStrokeColor(color: Int) {
        selectedStrokeColor = color
    }

    fun setCenterLine(show: Boolean) {
        centerLine = show
        invalidate()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        textView.setTextColor(selectedColor)
        strokeColor = selectedStrokeColor
        textView.typeface = Typeface.DEFAULT_BOLD
        super.onSelected(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        textView.setTextColor(normalColor)
        strokeColor = normalStrokeColor
        textView.typeface = Typeface.DEFAULT
        super.onDeselected(index, totalCount)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (centerLine) {
            linePaint.color = normalColor
            linePaint.strokeWidth = 2f
            // The divider is drawn after the children, at the right edge, over the middle 30% of
            // the height and in the normal text colour; for a 40 px tall tab it runs from y 14 to
            // y 26.
            canvas.drawLine(width - 1f, height * 0.35f, width - 1f, height * 0.65f, linePaint)
        }
    }
}
