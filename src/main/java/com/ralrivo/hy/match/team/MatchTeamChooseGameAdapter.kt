/*
 * Shows a list of game tiles with single selection, where each tile is drawn from its isChoosed
 * flag. A tap on the chosen tile clears it and reports null. A tap on another tile marks it,
 * clears the previous one found through oldPosition, and reports the new item to the listener.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class MatchTeamChooseGameAdapter : BaseAdapter<NavigationBean, BaseViewHolder>(R.layout.match_recycle_item_team_choose_game) {
    /**
     * -1 means no tile is chosen by tap. Only taps update this; items that already have isChoosed
     * set in the data are not tracked.
     */
    private var oldPosition = -1

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {
        // A game_id other than these four leaves the image view as it was.
        when (item.game_id) {
            "1" -> {
                helper.setImageResource(R.id.match_recycle_item_team_choose_game_iv, if (item.isChoosed) R.mipmap.bg_team_game_dota_choose else R.mipmap.bg_team_game_dota_normal)
            }
            "2" -> {
                helper.setImageResource(R.id.match_recycle_item_team_choose_game_iv, if (item.isChoosed) R.mipmap.bg_team_game_lol_choose else R.mipmap.bg_team_game_lol_normal)
            }
            "3" -> {
                helper.setImageResource(R.id.match_recycle_item_team_choose_game_iv, if (item.isChoosed) R.mipmap.bg_team_game_ow_choose else R.mipmap.bg_team_game_ow_normal)
            }
            "6" -> {
                helper.setImageResource(R.id.match_recycle_item_team_choose_game_iv, if (item.isChoosed) R.mipmap.bg_team_game_cr_choose else R.mipmap.bg_team_game_cr_normal)
            }
        }

        // The listener is bound again on every bind, so it always captures the item at this
        // position.
        helper.setOnClickListener(R.id.match_recycle_item_team_choose_game_iv) {
            if (item.isChoosed) {
                item.isChoosed = false
                notifyItemChanged(helper.adapterPosition)
                oldPosition = -1
                mSelectCallback?.onItemSelected(null)
            } else {
                item.isChoosed = true
                notifyItemChanged(helper.adapterPosition)
                // For example, with position 0 chosen, a tap on 2 sets item 2, clears item 0,
                // stores 2 and reports item 2.
                if (oldPosition != -1) {
                    val oldItem = data[oldPosition]
                    oldItem.isChoosed = false
                    notifyItemChanged(oldPosition)
                }
                oldPosition = helper.adapterPosition
                mSelectCallback?.onItemSelected(item)
            }
        }
    }


    private var mSelectCallback: OnSelectChangedListener? = null

    fun setOnSelectChangedListener(callback: OnSelectChangedListener) {
        this.mSelectCallback = callback
    }

    interface OnSelectChangedListener{
        fun onItemSelected(item: NavigationBean?)
    }
}
