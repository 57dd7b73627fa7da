/*
 * Binds a tournament top-places list in which every row gets an avatar, a user name and an avatar
 * tap that depends on game_id. Rows of types 1 and 2 also get a title and a place icon. Type 1
 * picks its icon from its list position, and type 2 always uses the fourth-place icon.
 */
package com.ralrivo.hy.match.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDetailInfoBean.LeagueInfoBean.RankInfoBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchDetailTopAdapter : BaseMultiItemAdapter<RankInfoBean> {
    var game_id: String?


    constructor(game_id: String?) {

        // Types 1 and 2 share one layout and types 3 to 5 share another; types 3 to 5 only get the
        // avatar and name.
        addItemType(1, R.layout.tournament_recycle_item_top)
        addItemType(2, R.layout.tournament_recycle_item_top)
        addItemType(3, R.layout.tournament_recycle_item_eight)
        addItemType(4, R.layout.tournament_recycle_item_eight)
        addItemType(5, R.layout.tournament_recycle_item_eight)

        this.game_id = game_id

    }


    override fun convert(helper: BaseViewHolder, item: RankInfoBean) {

        ImageLoad.displayImage(mContext, item.user_logo,  mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView(R.id.iv_avatar))

        // Only a non-empty user id with game_id "12" links to the homepage; otherwise an empty
        // listener overwrites any listener left on a recycled view.
        if (!TextUtils.isEmpty(item.user_id) && game_id == "12") {
            SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.iv_avatar))
        } else {
            helper.getView<RoundedImageView>(R.id.iv_avatar).setOnClickListener { view: View? -> }
        }

        helper.setText(R.id.tv_name, item.user_name)
        when (helper.itemViewType) {
            1 -> {

                helper.setText(R.id.tvRank, item.title)
                // Positions 0, 1 and 2 get champion, runner-up and third-place icons, so type 1
                // rows are expected first and in place order; at position 3 or later no icon is
                // set.
                when (helper.adapterPosition) {
                    0 -> {
                        helper.setBackgroundRes(R.id.ivRank, R.mipmap.tournament_icon_champion_small)
                    }
                    1 -> {
                        helper.setBackgroundRes(R.id.ivRank, R.mipmap.tournament_icon_runner_up_small)
                    }
                    2 -> {
                        helper.setBackgroundRes(R.id.ivRank, R.mipmap.tournament_icon_third_place_small)
                    }
                }
            }
            2 -> {
                helper.setText(R.id.tvRank, item.title)
                helper.setBackgroundRes(R.id.ivRank, R.mipmap.tournament_icon_fourth_place)
            }
        }
    }
}
