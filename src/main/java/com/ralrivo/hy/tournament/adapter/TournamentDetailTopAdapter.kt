/*
 * Binds the top-ranked teams on a tournament detail screen in a multi-type list. Every row shows
 * the team logo and name. Rows of types 1 and 2 also get a rank title and a rank icon, while rows
 * of types 3 to 5 show only the logo and name.
 */
package com.ralrivo.hy.tournament.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTopListBean
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import android.widget.ImageView

/**
 * @class:  TournamentDetailTopAdapter
 * @package com.ralrivo.hy.tournament.adapter
 */
class TournamentDetailTopAdapter : BaseMultiItemAdapter<TournamentTopListBean>() {

    init {
        // Types 1 and 2 share the top layout and types 3 to 5 share the eight layout. Differences
        // within a shared layout therefore come only from convert branching on item.type.
        addItemType(1, R.layout.tournament_recycle_item_top)
        addItemType(2, R.layout.tournament_recycle_item_top)
        addItemType(3, R.layout.tournament_recycle_item_eight)
        addItemType(4, R.layout.tournament_recycle_item_eight)
        addItemType(5, R.layout.tournament_recycle_item_eight)
    }

    override fun convert(helper: BaseViewHolder, item: TournamentTopListBean) {
        ImageLoad.displayImage(mContext, item.logo, mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.name)
        when (item.type) {
            1 -> {
                helper.setText(R.id.tvRank, item.title)
                // Type 1 picks the champion, runner-up or third-place icon from adapter positions
                // 0 to 2. A type 1 row at a later position gets its title but no icon.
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
