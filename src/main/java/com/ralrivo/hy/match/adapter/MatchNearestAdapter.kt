/*
 * Binds MatchNearestBean items into one of two row layouts chosen by view type: 1 for a league row
 * and 3 for a tournament row showing two teams. convert switches on the holder's view type, so a
 * type other than these leaves the row unbound.
 */
package com.ralrivo.hy.match.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchNearestAdapter : BaseMultiItemAdapter<MatchNearestBean>() {
    init {
        addItemType(1, R.layout.match_recycle_item_nearest_league)
        addItemType(3, R.layout.match_recycle_item_nearest_tournament)
    }

    override fun convert(helper: BaseViewHolder, item: MatchNearestBean) {
        when (helper.itemViewType) {
            1 -> {
                // Fills the match_nearest_tips format string with the formatted start time, then
                // parses the result as HTML so markup in the string resource is rendered.
                helper.setText(R.id.tv_name, item.league_info.league_name)
                        .setText(R.id.tv_tips, Html.fromHtml(String.format(mContext.resources.getString(R.string.match_nearest_tips), DateFormatUtils.getFormatTime(item.match_start_time))))

            }
            3 -> {
                // Team logos are loaded with common_default_avatar passed as the fallback image.
                ImageLoad.displayImage(mContext, item.tournament_info.matcher_a.logo, R.mipmap.common_default_avatar, helper.getView(R.id.ivTeamA))
                ImageLoad.displayImage(mContext, item.tournament_info.matcher_b.logo, R.mipmap.common_default_avatar, helper.getView(R.id.ivTeamB))
                // The type label prefixes "BO" to round_match_type, so 3 shows "BO3", and the time
                // is always prefixed with "今天" whatever the start date.
                helper.setText(R.id.tv_name, item.tournament_info.tournament_name)
                        .setText(R.id.tv_type, "BO" + item.tournament_info.round_match_type)
                        .setText(R.id.tvNameA, item.tournament_info.matcher_a.name)
                        .setText(R.id.tvNameB, item.tournament_info.matcher_b.name)
                        .setText(R.id.tvTime, "今天" + DateFormatUtils.getFormatTime(item.match_start_time))

            }
            else ->{}
        }

    }
}
