package com.ralrivo.hy.match.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/** The first members of a league, by their picture; a warband league (play mode 10) shows warband logos. */
class MatchDetailPlayerAdapter(var playModel: Int) :
    BaseAdapter<LeagueMemberBean, BaseViewHolder>(R.layout.tournament_recycle_item_detail_player) {

    override fun convert(helper: BaseViewHolder, item: LeagueMemberBean) {
        val placeholder = if (playModel == 10) R.mipmap.common_default_logo else R.mipmap.common_default_avatar
        ImageLoad.displayImage(mContext, item.logo, mContext.resources.getDrawable(placeholder), helper.getView<ImageView>(R.id.iv_avatar))
    }
}
