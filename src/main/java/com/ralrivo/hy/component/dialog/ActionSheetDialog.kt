/*
 * Builds a bottom sheet of tappable text rows in a fluent style. builder must be called first,
 * because it inflates the layout and creates the dialog that every other method uses. Calling
 * another method before it fails on an uninitialized lateinit field. Each addSheetItem call
 * appends a row, which is numbered by the order of the calls.
 */
package com.ralrivo.hy.component.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralrivo.hy.R

/**
 * A sheet of choices at the bottom of the screen with a cancel row. A tap on a choice closes the
 * sheet and tells its listener the choice's number (from 1).
 */
class ActionSheetDialog(private val context: Context?) {
    private lateinit var dialog: Dialog
    private lateinit var itemsLayout: LinearLayout
    private var itemCount = 0

    enum class SheetItemColor(val colorRes: Int) {
        Blue(R.color.component_tab_selected), Red(R.color.component_badge)
    }

    fun interface OnSheetItemClickListener {
        fun onClick(which: Int)
    }

    fun builder(): ActionSheetDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.component_action_sheet, null)
        itemsLayout = view.findViewById(R.id.ll_sheet_items)
        dialog = Dialog(context!!, R.style.VDialogStyle)
        dialog.setContentView(view)
        // The cancel row only closes the sheet, and no listener hears about it.
        view.findViewById<TextView>(R.id.tv_sheet_cancel).setOnClickListener { dialog.dismiss() }
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return this
    }

    fun setCancelable(cancel: Boolean) = apply { dialog.setCancelable(cancel) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { dialog.setCanceledOnTouchOutside(cancel) }

    fun addSheetItem(text: String, listener: OnSheetItemClickListener?) = addSheetItem(text, null, listener)

    fun addSheetItem(text: String, color: SheetItemColor?, listener: OnSheetItemClickListener?): ActionSheetDialog {
        // Numbers start at 1 and follow the order of addSheetItem calls, so the first item gets 1
        // and the third gets 3. They keep counting if more items are added to the same instance.
        val which = ++itemCount
        val item = LayoutInflater.from(context).inflate(R.layout.component_action_sheet_item, itemsLayout, false) as TextView
        item.text = text
        // Rows added without a color use Blue.
        item.setTextColor(ContextCompat.getColor(context!!, (color ?: SheetItemColor.Blue).colorRes))
        item.setOnClickListener {
            // The listener runs before the dismissal, and a null listener still closes the sheet.
            listener?.onClick(which)
            dialog.dismiss()
        }
        itemsLayout.addView(item)
        return this
    }

    fun show() {
        dialog.show()
    }
}
