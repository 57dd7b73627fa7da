/*
 * Builds a full-width drop-down holding a four-column grid over the caller's list. When the
 * adapter reports a tapped item, the window finds its index, clears the previous choice and tells
 * the caller. oldPosition is the only changing state, updated by that callback and by
 * setOldPosition. Tapping the outside view or touching outside the window dismisses it.
 */
package com.ralrivo.hy.base.widgets.popupwindow

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.community.adapter.CommunityChooseGameAdapter

/**
 * The community's game chooser: a grid of the games under the anchor, the chosen one marked. A pick
 * unmarks the game chosen before (oldPosition) and reports the new game with its position.
 */
class CommunityChooseGamePopupWindow(
    activity: Activity,
    private val list: MutableList<NavigationBean>,
    private var oldPosition: Int,
    private val xOffset: Int,
    private val listener: OnSelectChangedListener
) : PopupWindow(activity) {

    interface OnSelectChangedListener {
        fun onItemSelected(item: NavigationBean, oldPosition: Int)
    }

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_community_choose_game, null)
        val rv = view.findViewById<RecyclerView>(R.id.rv_choose_game)
        rv.layoutManager = GridLayoutManager(activity, 4)
        val adapter = CommunityChooseGameAdapter()
        adapter.setOnSelectChangedListener(object : CommunityChooseGameAdapter.OnSelectChangedListener {
            override fun onItemSelected(item: NavigationBean) {
                // The index is found by equality in the shared list; an item not in it gives -1,
                // which is then stored as oldPosition.
                val position = list.indexOf(item)
                // Only a valid earlier index that differs from the new pick is cleared, so tapping
                // the chosen game again keeps its mark; e.g. old 2 and new 5 clears item 2.
                if (oldPosition in list.indices && oldPosition != position) {
                    list[oldPosition].isChoosed = false
                }
                oldPosition = position
                listener.onItemSelected(item, position)
            }
        })
        adapter.setNewData(list)
        rv.adapter = adapter
        view.findViewById<View>(R.id.v_choose_game_outside).setOnClickListener { dismiss() }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A transparent background drawable lets outside touches dismiss the window.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setOldPosition(position: Int) {
        oldPosition = position
    }

    /** Opens under the anchor, shifted by xOffset. */
    fun showPopupWindow(anchor: View) {
        // The x offset is counted from the anchor's left edge, so subtracting anchor.left places
        // the window xOffset pixels from the left of the anchor's parent.
        showAsDropDown(anchor, xOffset - anchor.left, 0)
    }
}
