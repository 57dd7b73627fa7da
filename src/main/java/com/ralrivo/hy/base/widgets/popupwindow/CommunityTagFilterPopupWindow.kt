/*
 * Inflates one TextView row per option into a vertical container in list order, so row i matches
 * list[i]; mark recolours every row from its option's is_select flag, once when built and again
 * after each tap. The window is full width and focusable, and it closes on the outside view or an
 * outside touch.
 */
package com.ralrivo.hy.base.widgets.popupwindow

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityFilterBean

/**
 * The feed's sort chooser under the sort button: one row per option, the chosen one (is_select)
 * marked. A pick marks that option alone and reports its index.
 */
class CommunityTagFilterPopupWindow(
    activity: Activity,
    private val list: List<CommunityFilterBean>,
    private val listener: OnSelectChangedListener
) : PopupWindow(activity) {

    interface OnSelectChangedListener {
        fun onItemSelected(index: Int)
    }

    private val rows: LinearLayout

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_community_tag_filter, null)
        rows = view.findViewById(R.id.ll_filter)
        for (i in list.indices) {
            val row = LayoutInflater.from(activity).inflate(R.layout.popupwindow_community_tag_filter_item, rows, false) as TextView
            row.text = list[i].value
            row.setOnClickListener {
                // Writes the choice into the caller's own beans, leaving the tapped index as the
                // only one selected: tapping row 1 of 3 leaves the flags false, true, false.
                for (j in list.indices) list[j].is_select = j == i
                mark()
                listener.onItemSelected(i)
            }
            rows.addView(row)
        }
        mark()
        view.findViewById<View>(R.id.v_filter_outside).setOnClickListener { dismiss() }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    private fun mark() {
        // Relies on the container's children being exactly the inflated rows, one per option,
        // since both the index and the cast depend on it.
        for (i in list.indices) {
            (rows.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(rows.context,
                if (list[i].is_select) R.color.areacommunity_accent else R.color.areacommunity_dark))
        }
    }

    fun showPopupWindow(anchor: View?) {
        showAsDropDown(anchor)
    }
}
