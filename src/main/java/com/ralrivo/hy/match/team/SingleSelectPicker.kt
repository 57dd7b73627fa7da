package com.ralrivo.hy.match.team

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R

/**
 * A list to pick one entry from, shown at the bottom of the activity; the caller fills rvPop and
 * dismisses it from ivBack or a picked entry.
 */
class SingleSelectPicker(private val activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.layout_pop_single_select, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    val ivBack: ImageView = contentView.findViewById(R.id.ivBack)
    val rvPop: RecyclerView = contentView.findViewById(R.id.rvPop)

    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun showPopWindow() = showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
}
