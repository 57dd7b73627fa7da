/*
 * Draws a white three-quarter ring and spins it: onDraw paints a 270-degree arc,
 * startRotationAnimation turns the whole view around its centre once per second with no end and at
 * constant speed, and stopRotationAnimation clears that animation.
 */
package com.ralrivo.hy.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** A spinning arc shown while an image loads. */
class RotationLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 3dp converted to pixels by screen density, e.g. 9px on a 3.0-density
        // screen.
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // The arc's box is inset by the stroke width so the stroke, which is centred on the path,
        // is not clipped at the view's edges.
        val inset = paint.strokeWidth
        canvas.drawArc(RectF(inset, inset, width - inset, height - inset), 0f, 270f, false, paint)
    }

    fun startRotationAnimation() {
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    fun stopRotationAnimation() {
        clearAnimation()
    }
}
