/*
 * Fills one row of a match record list: the competition logo, its name, the match count and the
 * start and end dates. The reason and exchange views show only when a failure reason exists, and
 * their clicks are registered with the adapter. The rank value then picks either the numbered
 * badge (tvRank with tvLabel) or plain text in tv_total_rank.
 */
package com.ralrivo.hy.match.record

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchRecordBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchRecordAdapter : BaseAdapter<MatchRecordBean, BaseViewHolder>(R.layout.match_recycle_item_record) {
    override fun convert(helper: BaseViewHolder, item: MatchRecordBean) {
        // The common match logo is passed as the default image for when the competition image does
        // not load.
        ImageLoad.displayImage(mContext, item.competition_image, R.mipmap.common_default_logo_match, helper.getView(R.id.iv_logo))
        // Each setter returns the helper, so the calls chain. Both dates go through the same
        // formatter and are joined as "start - end".
        helper.setText(R.id.tv_name, item.competition_name)
                .setText(R.id.tv_total_match, ("进行了" + item.total_match + "场比赛"))
                .setText(R.id.tvDate, (DateFormatUtils.getFormatDate(item.competition_start_time)) + " - " + DateFormatUtils.getFormatDate(item.competition_end_time))
        // A refused or removed application shows its reason and the way to change it.
        helper.setGone(R.id.tv_reason, !item.apply_fail_reason.isNullOrEmpty()).setGone(R.id.tv_exchange, !item.apply_fail_reason.isNullOrEmpty())
                .addOnClickListener(R.id.tv_exchange).addOnClickListener(R.id.tv_reason)
        // Ranks 1 to 3 show a coloured badge; any other non-zero rank is shown as text
        when (item.rank) {
            // Rank 0 gets the same visibility as the else branch, but it sets empty text on
            // tv_total_rank.
            0 -> {
                // In setGone, true makes the view visible and false hides it. Here only
                // tv_total_rank is shown, and with empty text it shows no rank.
                helper.setGone(R.id.tv_total_rank, true)
                        .setGone(R.id.tvRank, false)
                        .setGone(R.id.tvLabel, false)
                        .setText(R.id.tv_total_rank, "")
            }
            1 -> {
                // First place colours both the number and its label color_ffb017, and hides the
                // text rank.
                helper.setGone(R.id.tv_total_rank, false)
                        .setGone(R.id.tvRank, true)
                        .setGone(R.id.tvLabel, true)
                        .setText(R.id.tvRank, item.rank.toString())
                        .setTextColor(R.id.tvRank, mContext.resources.getColor(R.color.color_ffb017))
                        .setTextColor(R.id.tvLabel, mContext.resources.getColor(R.color.color_ffb017))
            }
            // Second and third place share the darker color_1e1e1e badge.
            2, 3 -> {
                helper.setGone(R.id.tv_total_rank, false)
                        .setGone(R.id.tvRank, true)
                        .setGone(R.id.tvLabel, true)
                        .setText(R.id.tvRank, item.rank.toString())
                        .setTextColor(R.id.tvRank, mContext.resources.getColor(R.color.color_1e1e1e))
                        .setTextColor(R.id.tvLabel, mContext.resources.getColor(R.color.color_1e1e1e))
            }
            else -> {
                // For example, a rank of 8 hides the badge and shows "8强" in tv_total_rank.
                helper.setGone(R.id.tv_total_rank, true)
                        .setGone(R.id.tvRank, false)
                        .setGone(R.id.tvLabel, false)
                        .setText(R.id.tv_total_rank, item.rank.toString() + "强")
            }
        }
    }
}
