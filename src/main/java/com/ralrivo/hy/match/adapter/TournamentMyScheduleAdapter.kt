/*
 * Fills one schedule row from a MatchesBean: team logos and names, tournament name, best-of label,
 * game icon, and a status area whose layout depends on the match status. join_type decides the
 * logo shape, size and placeholder, and only some join_type 1 rows make the logos clickable.
 * Status 0 shows a VS label with a start time or a starting-soon text. Statuses 1 and 2 show
 * scores, and status 2 also marks the winner. Clicks on the logos and on clLayout are only
 * registered through helper.addOnClickListener; no click handler is set in this code.
 */
package com.ralrivo.hy.match.adapter

import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchesBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * Uses one row layout for every item, so bind sets all per-row state for each item it shows.
 */
class TournamentMyScheduleAdapter : BaseBindingAdapter<MatchesBean>(R.layout.tournament_recycle_item_cr_schedule) {
    /**
     * Called for each visible row. The holder's views can still carry state from an earlier item,
     * so each branch rewrites the properties it relies on.
     */
    override fun bind(helper: BindingViewHolder, item: MatchesBean) {
        val ivTeamA = helper.getView<RoundedImageView>(R.id.ivTeamA)
        val ivTeamB = helper.getView<RoundedImageView>(R.id.ivTeamB)
        // Clears any logo listeners left by a previous bind. setOnClickListener makes a view
        // clickable even when given null, so clickable is set back to false right after it.
        ivTeamA.setOnClickListener(null)
        ivTeamA.isClickable = false
        ivTeamB.setOnClickListener(null)
        ivTeamB.isClickable = false

        // join_type 1 draws square 52.2dp logos with the logo placeholder. Any other value draws
        // oval 34.8dp images with the avatar placeholder.
        if (item.join_type == 1) {
            ivTeamA.layoutParams.width = getDp2px(52.2)
            ivTeamA.isOval = false
            ivTeamB.layoutParams.width = getDp2px(52.2)
            ivTeamB.isOval = false
            ImageLoad.displayImage(mContext, item.team_a.logo, R.mipmap.common_default_logo, ivTeamA)
            ImageLoad.displayImage(mContext, item.team_b.logo, R.mipmap.common_default_logo, ivTeamB)

            // Only join_type 1 rows whose game_id is "2" or "3" register both logos for child
            // clicks. All other rows keep the logos unclickable after the reset above.
            if (item.game_id == "3" || item.game_id == "2") {
                helper.addOnClickListener(R.id.ivTeamA)
                helper.addOnClickListener(R.id.ivTeamB)
            }
        } else {
            ivTeamA.layoutParams.width = getDp2px(34.8)
            ivTeamA.isOval = true
            ivTeamB.layoutParams.width = getDp2px(34.8)
            ivTeamB.isOval = true
            ImageLoad.displayImage(mContext, item.team_a.logo, R.mipmap.common_default_avatar, ivTeamA)
            ImageLoad.displayImage(mContext, item.team_b.logo, R.mipmap.common_default_avatar, ivTeamB)
        }
        // The game icon falls back to the avatar placeholder, whatever the join_type.
        ImageLoad.displayImage(mContext, item.game_icon, R.mipmap.common_default_avatar, helper.getView(R.id.iv_logo))
        var tvScoreA: TextView = helper.getView(R.id.tvScoreA)
        var tvScoreB: TextView = helper.getView(R.id.tvScoreB)
        // The best-of label is built from round_match_type, so 3 gives "BO3". A team id of 0 shows
        // the team_determined string resource, an id of 1 shows the team_empty resource, and any
        // other id shows the team's name.
        helper
                .setText(R.id.tvGroupName, item.tournament_name)
                .setText(R.id.tvTournamentRound, "BO${item.round_match_type}")
                .setText(R.id.tvNameA, if (item.team_a.id == 0) mContext.resources.getString(R.string.tournament_schedule_team_determined) else if (item.team_a.id == 1) mContext.resources.getString(R.string.tournament_schedule_team_empty) else item.team_a.name)
                .setText(R.id.tvNameB, if (item.team_b.id == 0) mContext.resources.getString(R.string.tournament_schedule_team_determined) else if (item.team_b.id == 1) mContext.resources.getString(R.string.tournament_schedule_team_empty) else item.team_b.name)
        // Only statuses 0, 1 and 2 are handled. For any other value, the VS, score, winner and
        // status views keep what the previous bind set on them.
        when (item.status) {
            0 -> {
                // Not started: clears the VS background, hides both scores and both winner marks,
                // and shows the VS text instead of the VS image.
                helper.setBackgroundRes(R.id.tvVS, 0)
                        .setVisible(R.id.tvScoreA, false)
                        .setVisible(R.id.tvScoreB, false)
                        .setGone(R.id.ivWinnerA, false)
                        .setGone(R.id.ivWinnerB, false)
                        .setVisible(R.id.tvVS, true)
                        .setVisible(R.id.ivVS, false)
                // A start_time of 0 replaces the date with a fixed grey to-be-decided text.
                if (item.start_time == 0L) {
                    helper.setText(R.id.tvStatus, "比赛时间待定").setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_888888))
                } else {
                    // The formatted start date shows unless count_down is below the game's
                    // threshold, which is 300 for game_id "6" and 600 for every other game. For
                    // example, count_down 400 shows the date for game "6" but the orange
                    // starting-soon text for game "2".
                    if (!(item.game_id == "6" && item.count_down < 300) && !(item.game_id != "6" && item.count_down < 600)) {
                        helper.setText(R.id.tvStatus, DateFormatUtils.getFormatDate(item.start_time, "MM月dd日 HH:mm")).setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_888888))
                    } else {
                        helper.setText(R.id.tvStatus, "比赛即将开始").setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ffa60b))
                    }
                }
            }
            1 -> {
                // In progress: swaps the VS text for the VS image, shows both scores and hides the
                // winner marks. A team with isIs_waive set shows the forfeit string in grey
                // instead of its score in dark text.
                helper.setVisible(R.id.tvVS, false)
                        .setVisible(R.id.ivVS, true)
                        .setVisible(R.id.tvScoreA, true)
                        .setVisible(R.id.tvScoreB, true)
                        .setGone(R.id.ivWinnerA, false)
                        .setGone(R.id.ivWinnerB, false)
                        .setText(R.id.tvScoreA, if (item.team_a.isIs_waive) {
                            mContext.resources.getString(R.string.tournament_schedule_forfeit)
                        } else {
                            item.team_a.score
                        })
                        .setText(R.id.tvScoreB, if (item.team_b.isIs_waive) {
                            mContext.resources.getString(R.string.tournament_schedule_forfeit)
                        } else {
                            item.team_b.score
                        })
                        .setTextColor(R.id.tvScoreA, if (item.team_a.isIs_waive) {
                            mContext.resources.getColor(R.color.color_888888)
                        } else {
                            mContext.resources.getColor(R.color.color_3c3c3c)
                        })
                        .setTextColor(R.id.tvScoreB, if (item.team_b.isIs_waive) {
                            mContext.resources.getColor(R.color.color_888888)
                        } else {
                            mContext.resources.getColor(R.color.color_3c3c3c)
                        })
                        .setText(R.id.tvStatus, "进行中").setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ff513a))
                // The score size is set on the TextView itself: 12.8dp for the forfeit text and
                // 23.2dp for a numeric score. It is set on every bind, so a reused row does not
                // keep the other size.
                tvScoreA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (item.team_a.isIs_waive) 12.8f else 23.2f)
                tvScoreB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (item.team_b.isIs_waive) 12.8f else 23.2f)
            }
            2 -> {
                // Finished: scores are handled the same way as in status 1. Each winner mark shows
                // only when win_matcher_id equals that team's id, so if it matches neither id,
                // both marks stay hidden.
                helper.setVisible(R.id.tvVS, false)
                        .setVisible(R.id.ivVS, true)
                        .setVisible(R.id.tvScoreA, true)
                        .setVisible(R.id.tvScoreB, true)
                        .setGone(R.id.ivWinnerA, item.win_matcher_id == item.team_a.id)
                        .setGone(R.id.ivWinnerB, item.win_matcher_id == item.team_b.id)
                        .setText(R.id.tvScoreA, if (item.team_a.isIs_waive) {
                            mContext.resources.getString(R.string.tournament_schedule_forfeit)
                        } else {
                            item.team_a.score
                        })
                        .setText(R.id.tvScoreB, if (item.team_b.isIs_waive) {
                            mContext.resources.getString(R.string.tournament_schedule_forfeit)
                        } else {
                            item.team_b.score
                        })
                        .setTextColor(R.id.tvScoreA, if (item.team_a.isIs_waive) {
                            mContext.resources.getColor(R.color.color_888888)
                        } else {
                            mContext.resources.getColor(R.color.color_3c3c3c)
                        })
                        .setTextColor(R.id.tvScoreB, if (item.team_b.isIs_waive) {
                            mContext.resources.getColor(R.color.color_888888)
                        } else {
                            mContext.resources.getColor(R.color.color_3c3c3c)
                        })
                        .setText(R.id.tvStatus, "已结束").setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_888888))
                tvScoreA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (item.team_a.isIs_waive) 12.8f else 23.2f)
                tvScoreB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (item.team_b.isIs_waive) 12.8f else 23.2f)
            }
        }
        // The row container is registered for child clicks on every bind, whatever the status.
        helper.addOnClickListener(R.id.clLayout)
    }
}
