/*
 * Recycler adapter for NavigationBean rows where a tap highlights one row and clears the last
 * tapped one. Selection lives in each item's isChoosed flag. oldPosition remembers the row this
 * adapter last selected, so a new tap can clear it and redraw both rows. convert paints the row
 * from the flag and attaches the click handler, and any listener set through
 * setOnSelectChangedListener hears about each new selection.
 */
package com.ralrivo.hy.community.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class CommunityChooseGameAdapter : BaseAdapter<NavigationBean, BaseViewHolder>(R.layout.match_recycle_item_choose_game) {
    /**
     * -1 means no row has been selected by a tap in this adapter yet.
     */
    private var oldPosition = -1
    override fun convert(helper: BaseViewHolder, item: NavigationBean) {
        if (item!!.isChoosed) {
            helper!!.setBackgroundRes(R.id.ll_choose_game, R.drawable.shape_radius_normal_change_ffb337)
                    .setTextColor(R.id.tvGame, mContext.resources.getColor(R.color.color_white))
        } else {
            helper!!.setBackgroundRes(R.id.ll_choose_game, R.drawable.shape_radius_large_f7f7f7)
                    .setTextColor(R.id.tvGame, mContext.resources.getColor(R.color.color_1e1e1e))
        }
        ImageLoad.displayImage(mContext, item.icon, helper.getView(R.id.riv_logo))
        helper.setText(R.id.tvGame, item.name)
        helper.itemView.setOnClickListener {
            // Tapping a row that is already chosen does nothing, so the callback fires only on a
            // change.
            if (!item.isChoosed) {
                item.isChoosed = true
                notifyItemChanged(helper.adapterPosition)
                // Example: tapping row 3 while oldPosition is 1 marks row 3, clears row 1, redraws
                // both, then stores 3.
                if (oldPosition != -1) {
                    (mData[oldPosition]).isChoosed = false
                    notifyItemChanged(oldPosition)
                }
                oldPosition = helper.adapterPosition
                mSelectCallback?.onItemSelected(item)
            }
        }
    }

    /**
     * Stays null until set; selection still works, just with no callback.
     */
    private var mSelectCallback: OnSelectChangedListener? = null

    /**
     * 选择回调接口
     */
    interface OnSelectChangedListener {
        fun onItemSelected(item: NavigationBean)
    }

    fun setOnSelectChangedListener(callback: OnSelectChangedListener) {
        mSelectCallback = callback
    }
}
