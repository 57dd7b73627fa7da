/*
 * Extends the platform input with an end-side clear icon and a touch handler. The icon is set or
 * removed whenever the text or the focus changes. The touch handler empties the field when a touch
 * is released over that icon.
 */
package com.ralrivo.hy.component.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ralrivo.hy.R

/** An input field with a clear button at its end, shown while it has focus and text. */
class EditTextField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * The bounds must be set here because setCompoundDrawables draws each drawable at the bounds
     * it already has.
     */
    private val clear = ContextCompat.getDrawable(context, R.drawable.component_edit_clear)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClear()
        })
        setOnFocusChangeListener { _, _ -> updateClear() }
    }

    private fun updateClear() {
        val d = compoundDrawables
        // Keeps the start, top and bottom drawables and replaces only the end one, which shows
        // only while the field is focused and not empty.
        setCompoundDrawables(d[0], d[1], if (hasFocus() && !text.isNullOrEmpty()) clear else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit area runs inward from the right edge by the total right padding, which includes
        // the icon's width. The check applies only while the icon is shown. Returning true
        // consumes the touch, so the tap clears the field instead of placing the cursor.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
                event.x >= width - totalPaddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
