/*
 * Shows a team's players as an expandable list: a tap on another player's row inserts one child
 * action row right below it, and a second tap removes it. Child rows offer captain, vice-captain
 * and remove actions, chosen from the viewer's role in isCaptain. Button taps are registered as
 * child clicks, and the scroll callback keeps the affected rows in view.
 */
package com.ralrivo.hy.tournament.adapter

import android.graphics.Typeface
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * 描述：队员列表
 */

class TeamPlayerAdapter(uid: String,mOnScrollListener: OnScrollListener) : BaseMultiItemAdapter<PlayersBean>() {
    /**
     * Id of the viewing user: the matching row is bold, its quit button's visibility depends on
     * the match, and it never expands.
     */
    lateinit var uid: String
    lateinit var mOnScrollListener: OnScrollListener
    private var isCaptain: Int = 1// 1 都不是 2 队长 3 副队长

    interface OnScrollListener {
        fun scrollTo(pos: Int)
    }

    /**
     * Registers one layout per view type, then copies uid and the listener into the lateinit
     * fields before any row binds.
     */
    init {
        addItemType(PlayersBean.PARENT_ITEM, R.layout.tournament_recycle_item_team_player)
        addItemType(PlayersBean.CHILD_ITEM, R.layout.tournament_recycle_item_team_player_child)

        this.uid = uid
        this.mOnScrollListener = mOnScrollListener
    }

    /**
     * Sets the viewer's role, which only child rows read, so rows already shown change only when
     * rebound.
     */
    fun setCaptain(is_captain: Int) {
        this.isCaptain = is_captain
    }

    override fun convert(helper: BaseViewHolder, item: PlayersBean) {
        when (helper!!.itemViewType) {
            PlayersBean.PARENT_ITEM -> {
                ImageLoad.displayImage(mContext,item.avatar,mContext.resources.getDrawable(R.mipmap.common_default_avatar),helper.getView(R.id.ivAvatar))
                helper.setText(R.id.tvName,item.name)
                        .setTypeface(if (uid.equals(item.id)) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL))
                        .setGone(R.id.tvQuit,uid.equals(item.id))

                helper.setGone(R.id.ivReason,item.lack_info !=null &&item.lack_info.isNotEmpty() )
                helper.setGone(R.id.divider,!item.isExpand)

                when (item.is_captain()) {
                    1 -> {
                        helper.setVisible(R.id.ivCaptain, false)
                    }
                    2 -> {
                        helper.setVisible(R.id.ivCaptain, true).setImageResource(R.id.ivCaptain, R.mipmap.icon_captain_big)
                    }
                    3 -> {
                        helper.setVisible(R.id.ivCaptain, true).setImageResource(R.id.ivCaptain, R.mipmap.icon_vice_captain_big)
                    }
                }

                helper!!.addOnClickListener(R.id.tvQuit)
                .addOnClickListener(R.id.ivReason)
                helper.itemView!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (uid.equals(item.id)) {//点击的是自己
                            return
                        }
                        // Collapsing removes pos + 1, where expanding placed the child. children
                        // is set only by getChildDataBean, so null means no child was inserted.
                        if (item.isExpand) {//需要隐藏
                            val pos = helper.adapterPosition
                            if (item.children == null) {
                                return
                            }
                            remove(pos + 1)
                            if (mOnScrollListener != null) {
                                mOnScrollListener!!.scrollTo(pos)
                            }
                            helper.setGone(R.id.divider,true)

                            item.isExpand = false
                        } else {//需要展开
                            val pos = helper.adapterPosition
                            val child = getChildDataBean(item)
                            addData(pos + 1,child!!)
                            // Scrolls only when the new child is the last row. With 4 rows and row
                            // 3 tapped, the child goes to index 4 and the size becomes 5; 3 equals
                            // 5 - 2, so the list scrolls to 4.
                            if (pos ==data.size-2 && mOnScrollListener!=null){
                                mOnScrollListener!!.scrollTo(pos + 1)
                            }
                            helper.setGone(R.id.divider,false)
                            item.isExpand = true
                        }
                    }
                })
            }
            PlayersBean.CHILD_ITEM -> {
                // item.is_captain() is the tapped player's role, copied from the parent. Captain
                // depends on the viewer being captain (2), and vice-captain also on the player not
                // being 3. Remove holds when the viewer is captain, or when the viewer is
                // vice-captain and the player has role 1, since && binds tighter than ||.
                helper!!.setGone(R.id.tvCaptain, isCaptain == 2)
                        .setGone(R.id.tvViceCaptain, isCaptain ==2 && item.is_captain() !=3)
                        .setGone(R.id.tvRemove,item.is_captain() ==1 &&isCaptain==3 || isCaptain==2)
                        .addOnClickListener(R.id.tvInfo)
                        .addOnClickListener(R.id.tvCaptain)
                        .addOnClickListener(R.id.tvViceCaptain)
                        .addOnClickListener(R.id.tvRemove)
            }
        }
    }

    /**
     * Builds the child row as CHILD_ITEM, copies the parent's role (1 if bean is null) and links
     * it as the parent's children so that collapsing can find it.
     */
    private fun getChildDataBean(bean: PlayersBean?): PlayersBean {
        val childItem = PlayersBean()
        childItem.type = PlayersBean.CHILD_ITEM
        childItem.set_captain(if (bean !=null)bean!!.is_captain() else 1)
        bean?.children = childItem
        return childItem
    }


}
