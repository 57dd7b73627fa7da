/*
 * Lets the user pick players from an application list, up to a set maximum. Each bind greys out
 * blocked players, then applies select_state to mCheckPlayers, the shared set of checked player
 * ids. It also wires an avatar tap that toggles the check within mMaxCount and reports to
 * OnSelectChangedListener. mMaxCount starts at 0, which blocks every new check, so setMaxCount
 * must be called before the user taps.
 */
package com.ralrivo.hy.match.team

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GrayscaleTransformation
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TeamManageApplyAdapter : BaseAdapter<TeamPlayerBean, BaseViewHolder>(R.layout.match_recycle_item_team_apply_player) {

    /**
     * Holds player ids, and this same live set is what onSelectChanged passes to the listener.
     */
    private val mCheckPlayers = mutableSetOf<String>()
    /**
     * "can_cancel" rows whose preset check has already been applied once. A reloaded list brings
     * new rows, so it is preset again.
     */
    private val mPresetPlayers = mutableSetOf<TeamPlayerBean>()
    private var mMaxCount: Int = 0

    private var mSelectCallback: OnSelectChangedListener? = null

    override fun convert(helper: BaseViewHolder, item: TeamPlayerBean) {
        val ivCheck = helper.getView<ImageView>(R.id.ivCheck)
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)

        // 补充信息&不可重复报名，不可选定
        if (item.is_lack_info || item.is_repeat_apply) {
            // Blocked players get a grey, faded avatar and a hidden check; the select_state branch
            // below can still show the check again for "can_cancel" or "must_select".
            GlideApp.with(mContext).load(item.avatar).placeholder(R.mipmap.common_default_avatar).transform(GrayscaleTransformation()).into(ivAvatar)
            ivAvatar.alpha = 0.6f
            ivCheck.setVisibleOrGone(false)
        } else {
            ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, ivAvatar)
            ivAvatar.alpha = 1f
            ivCheck.setVisibleOrGone(true)
        }

        when (item.select_state) {
            "can_cancel" -> {
                ivCheck.setVisibleOrGone(true)
                // add returns true only the first time a bean is seen, so the preset check happens
                // once; if the user later unchecks the player, rebinding does not tick them again.
                if (mPresetPlayers.add(item)) mCheckPlayers.add(item.id)
                ivCheck.isSelected = mCheckPlayers.contains(item.id)
                ivAvatar.isEnabled = true
            }
            "must_select" -> {
                ivCheck.setVisibleOrGone(true)
                ivCheck.isSelected = true
                ivAvatar.isEnabled = false
                // The id is added again on every bind, and the avatar is disabled, so a
                // "must_select" player cannot be unchecked.
                mCheckPlayers.add(item.id)
            }
            else -> {
                // The check's visibility stays as set by the blocked-player test above.
                ivCheck.isSelected = mCheckPlayers.contains(item.id)
                ivAvatar.isEnabled = true
            }
        }

        // The role label is shown for every member_type except 1; type 2 gets the first text, and
        // any other shown type gets the second.
        helper.setText(R.id.tvName, item.name)
                .setGone(R.id.tvType, item.member_type != 1)
                .setText(R.id.tvType, if (item.member_type == 2) "队" else "副")

        ivAvatar.setOnClickListener {
            // The branch order matters: blocked players are routed to onOtherSelected and never
            // toggle, and the limit only stops adding a check.
            when {
                item.is_lack_info || item.is_repeat_apply -> mSelectCallback?.onOtherSelected(item)
                // Example: with max 3 and three ids checked, tapping an unchecked player does
                // nothing, while tapping a checked one unchecks it and leaves 2.
                mCheckPlayers.size >= mMaxCount && !ivCheck.isSelected -> return@setOnClickListener
                ivCheck.isSelected -> {
                    ivCheck.isSelected = false
                    mCheckPlayers.remove(item.id)
                    mSelectCallback?.onSelectChanged(mCheckPlayers)
                }
                else -> {
                    ivCheck.isSelected = true
                    mCheckPlayers.add(item.id)
                    mSelectCallback?.onSelectChanged(mCheckPlayers)
                }
            }
        }
    }


    fun setOnSelectChangedListener(callback: OnSelectChangedListener) {
        this.mSelectCallback = callback
    }

    fun setMaxCount(maxCount: Int) {
        this.mMaxCount = maxCount
    }

    interface OnSelectChangedListener {
        fun onSelectChanged(checkPlayers: MutableSet<String>)
        fun onOtherSelected(item: TeamPlayerBean)
    }
}
