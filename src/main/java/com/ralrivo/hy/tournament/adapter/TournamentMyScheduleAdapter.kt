/*
 * Binds one schedule row per MatchesBean: the game icon and two team logos, the tournament name, a
 * best-of label, the team names, then a status-driven block of scores, VS marker, winner badges
 * and a time line. The status switch picks one of three layouts: upcoming (0), in progress (1) or
 * finished (2). Each branch sets every view it handles because RecyclerView reuses holders, and a
 * row last bound as finished could otherwise keep its scores or badges when rebound as upcoming.
 * Taps on the row container are registered last so the adapter's click callbacks receive them.
 */
package com.ralrivo.hy.tournament.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchesBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * All rows share one layout, and mContext comes from BaseBindingAdapter.
 */
class TournamentMyScheduleAdapter :
    BaseBindingAdapter<MatchesBean>(R.layout.tournament_recycle_item_cr_schedule) {
    override fun bind(helper: BindingViewHolder, item: MatchesBean) {
        // The game icon and both team logos pass the same default avatar resource to ImageLoad,
        // and each target view is cast to ImageView, so changing those layout views to another
        // type would fail here with a ClassCastException.
        ImageLoad.displayImage(
            mContext,
            item.game_icon,
            R.mipmap.common_default_avatar,
            helper.getView<View>(R.id.iv_logo) as ImageView
        )
        ImageLoad.displayImage(
            mContext, item.team_a.logo, R.mipmap.common_default_avatar,
            helper.getView<View>(R.id.ivTeamA) as ImageView
        )
        ImageLoad.displayImage(
            mContext, item.team_b.logo, R.mipmap.common_default_avatar,
            helper.getView<View>(R.id.ivTeamB) as ImageView
        )
        // The best-of label prefixes BO to round_match_type, so 3 gives BO3. A team id of 0 marks
        // an opponent not yet decided and shows the placeholder string in place of a name, while
        // any other id shows the team's own name.
        helper.setText(R.id.tv_name, item.tournament_name)
            .setText(R.id.tv_type, "BO" + item.round_match_type)
            .setText(
                R.id.tvNameA,
                if (item.team_a.id == 0) mContext.resources.getString(R.string.tournament_schedule_team_determined) else if (item.team_a.id != 0) item.team_a.name else mContext.resources.getString(
                    R.string.tournament_schedule_team_empty
                )
            )
            .setText(
                R.id.tvNameB,
                if (item.team_b.id == 0) mContext.resources.getString(R.string.tournament_schedule_team_determined) else if (item.team_b.id != 0) item.team_b.name else mContext.resources.getString(
                    R.string.tournament_schedule_team_empty
                )
            )

        // The score views are fetched directly because their text size is set below with an
        // explicit DIP unit, outside the helper's chained setters.
        val tvScoreA = helper.getView<TextView>(R.id.tvScoreA)
        val tvScoreB = helper.getView<TextView>(R.id.tvScoreB)
        // Any status other than 0, 1 or 2 changes none of the score, VS, badge or time views, so
        // they keep whatever this recycled holder last displayed.
        when (item.status) {
            0 -> {
                // For an upcoming match the VS background is cleared with resource 0, both scores
                // are hidden, both winner badges are passed false, and the text VS replaces the VS
                // image.
                helper.setBackgroundRes(R.id.tvVS, 0)
                    .setVisible(R.id.tvScoreA, false)
                    .setVisible(R.id.tvScoreB, false)
                    .setGone(R.id.ivWinnerA, false)
                    .setGone(R.id.ivWinnerB, false)
                    .setVisible(R.id.tvVS, true)
                    .setVisible(R.id.ivVS, false)
                // Order matters here. A start_time of 0 means no time is set, and it is checked
                // before the countdown so that case always shows the to-be-determined text in
                // grey. With count_down in seconds, game_id 6 with 299 left shows the orange
                // about-to-start text, but with 600 left it falls through to the formatted date;
                // any other game with 600 left already shows about-to-start because its limit is
                // 1800.
                if (item.start_time == 0L) {
                    helper.setText(R.id.tvTime, "比赛时间待定")
                        .setTextColor(
                            R.id.tvTime,
                            mContext.resources.getColor(R.color.color_888888)
                        )
                } else if (item.game_id == "6" && item.count_down < 300 || item.game_id != "6" && item.count_down < 1800) { //game_id为6时提前5分钟，其余提前半小时显示即将开始
                    helper.setText(R.id.tvTime, "比赛即将开始")
                        .setTextColor(
                            R.id.tvTime,
                            mContext.resources.getColor(R.color.color_ffa60b)
                        )
                } else {
                    // Otherwise the start time is shown as month, day, hour and minute with
                    // Chinese month and day markers, in grey.
                    helper.setText(
                        R.id.tvTime,
                        DateFormatUtils.getFormatDate(item.start_time, "MM月dd日 HH:mm")
                    )
                        .setTextColor(
                            R.id.tvTime,
                            mContext.resources.getColor(R.color.color_888888)
                        )
                }
            }
            // While a match is in progress the VS image replaces the text, both scores show and
            // neither winner badge is set. A forfeiting team's cell shows the forfeit string in
            // grey instead of its score.
            1 -> { //进行中
                helper.setVisible(R.id.tvVS, false)
                    .setVisible(R.id.ivVS, true)
                    .setVisible(R.id.tvScoreA, true)
                    .setVisible(R.id.tvScoreB, true)
                    .setGone(R.id.ivWinnerA, false)
                    .setGone(R.id.ivWinnerB, false)
                    .setText(
                        R.id.tvScoreA,
                        if (item.team_a.is_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else item.team_a.score
                    )
                    .setText(
                        R.id.tvScoreB,
                        if (item.team_b.is_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else item.team_b.score
                    )
                    .setTextColor(
                        R.id.tvScoreA, mContext.resources.getColor(
                            if (item.team_a.is_waive) R.color.color_888888 else R.color
                                .color_3c3c3c
                        )
                    )
                    .setTextColor(
                        R.id.tvScoreB, mContext.resources.getColor(
                            if (item.team_b.is_waive) R.color.color_888888 else R.color
                                .color_3c3c3c
                        )
                    )
                    .setText(R.id.tvTime, "进行中")
                    .setTextColor(
                        R.id.tvTime,
                        mContext.resources.getColor(R.color.color_ff513a)
                    )
                // Text size is set on every bind in both score states because a recycled holder
                // may still carry the smaller forfeit size: 12.8dp for a forfeit and 23.2dp for a
                // score.
                tvScoreA.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (item.team_a.is_waive) 12.8f else 23.2f
                ) //弃权的时候，分数变小
                tvScoreB.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (item.team_b.is_waive) 12.8f else 23.2f
                )
            }
            2 -> { //2是结束
                // Scores and forfeits are handled as in the in-progress state, but each winner
                // badge depends on whether win_matcher_id equals that team's id. For example,
                // win_matcher_id 42 with team_a.id 42 marks only team A.
                helper.setVisible(R.id.tvVS, false)
                    .setVisible(R.id.ivVS, true)
                    .setVisible(R.id.tvScoreA, true)
                    .setVisible(R.id.tvScoreB, true)
                    .setGone(R.id.ivWinnerA, item.win_matcher_id == item.team_a.id)
                    .setGone(R.id.ivWinnerB, item.win_matcher_id == item.team_b.id)
                    .setText(
                        R.id.tvScoreA,
                        if (item.team_a.is_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else item.team_a.score
                    )
                    .setText(
                        R.id.tvScoreB,
                        if (item.team_b.is_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else item.team_b.score
                    )
                    .setTextColor(
                        R.id.tvScoreA, mContext.resources.getColor(
                            if (item.team_a.is_waive) R.color.color_888888 else R.color
                                .color_3c3c3c
                        )
                    )
                    .setTextColor(
                        R.id.tvScoreB, mContext.resources.getColor(
                            if (item.team_b.is_waive) R.color.color_888888 else R.color
                                .color_3c3c3c
                        )
                    )
                    .setText(R.id.tvTime, "已结束")
                    .setTextColor(
                        R.id.tvTime,
                        mContext.resources.getColor(R.color.color_888888)
                    )
                // Sizes are reset the same way as in the in-progress branch, so moving between the
                // two states never leaves a stale size.
                tvScoreA.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (item.team_a.is_waive) 12.8f else 23.2f
                )
                tvScoreB.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (item.team_b.is_waive) 12.8f else 23.2f
                )
            }
            else -> {
            }
        }
        // The row's container view is registered with the adapter so the adapter's click callbacks
        // receive its taps.
        helper.addOnClickListener(R.id.clLayout)
    }
}
