/*
 * Binds MatchScheduleBean rows into a list that uses two layouts: view type 1 for league entries
 * and type 3 for tournament entries, both registered in init. For every row, convert first loads
 * the competition icon. It then branches on the holder's view type and, inside that, on the
 * entry's state code to set texts, colours, visibility and the status arrow drawable. Holders are
 * recycled, so within each view type every state branch sets the same group of views; a row in one
 * state then does not keep the look left by a row in another. Last, convert registers child click
 * ids for the adapter's child-click callback to handle.
 */
package com.ralrivo.hy.match.schedule

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class ScheduleAdapter :
        BaseMultiItemAdapter<MatchScheduleBean>() {

    /**
     * Maps each view type number to its layout; convert's when on helper.itemViewType must use
     * these same numbers, 1 and 3, or rows of that type get no type-specific binding.
     */
    init {

        addItemType(1, R.layout.match_recycle_item_schedule_league)
        addItemType(3, R.layout.match_recycle_item_schedule_tournament)
    }


    override fun convert(helper: BaseViewHolder, item: MatchScheduleBean) {
        // Done before the type branch because both layouts have iv_logo; the match logo mipmap
        // shows while loading or when the icon is missing.
        ImageLoad.displayImage(mContext, item.competition_icon, R.mipmap.common_default_logo_match, helper.getView(R.id.iv_logo))

        when (helper.itemViewType) {
            1 -> {
                // Type 1 rows read only league_info, and type 3 rows read only tournament_info, so
                // the item's type has to agree with which of these it fills.
                val leagueInfo = item.league_info

                // tv_date shows "start-end" from two formatted timestamps. tvStatus gets a generic
                // name from StatusUtils first, and the state branches 20, 30 and 40 below then
                // overwrite it.
                helper.setText(R.id.tv_title, leagueInfo.league_name)
                        .setText(R.id.tv_date, DateFormatUtils.getFormatDate(leagueInfo.league_start_time) + "-"
                                + DateFormatUtils.getFormatDate(leagueInfo.league_end_time))
                        .setText(R.id.tvStatus, StatusUtils.getStatusName(mContext, leagueInfo.state))
                // States 20 and 30 render identically: daily time window, ongoing-league label in
                // the ffb017 colour, rank line, tvNote visible and an enter arrow. State 40 uses
                // the end label in grey, hides tvNote and removes the arrow.
                when (leagueInfo.state) {
                    // A current_rank of 0 means no rank yet, and a placeholder sentence replaces
                    // "第N名". For example, rank 5 yields "比赛名次：第5名".
                    20 -> {

                        helper.setText(R.id.tvTime,
                                "比赛时间：每天" + leagueInfo.match_start_time + "-" + leagueInfo.match_end_time)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_ongoing_league)
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ffb017))
                                .setText(R.id.tvRank,
                                        if (leagueInfo.current_rank == 0) "当前排名：暂无名次"
                                        else
                                            "比赛名次：第" + leagueInfo.current_rank + "名")
                                .setGone(R.id.tvNote, true)
                        // Puts the arrow on the right side of tvStatus. The 40 branch clears it
                        // again, so a recycled holder that earlier showed an ongoing league loses
                        // the arrow.
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(R.mipmap.icon_enter_ffb017), null)

                    }
                    30 -> {
                        helper.setText(R.id.tvTime,
                                "比赛时间：每天" + leagueInfo.match_start_time + "-" + leagueInfo.match_end_time)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_ongoing_league)
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ffb017))
                                .setText(R.id.tvRank,
                                        if (leagueInfo.current_rank == 0) "当前排名：暂无名次"
                                        else
                                            "比赛名次：第" + leagueInfo.current_rank + "名")
                                .setGone(R.id.tvNote, true)
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(R.mipmap.icon_enter_ffb017), null)
                    }
                    // The finished branch uses "比赛名次" for both the ranked and unranked text,
                    // unlike the ongoing branches.
                    40 -> {
                        helper.setText(R.id.tvTime,
                                "比赛时间：每天" + leagueInfo.match_start_time + "-" + leagueInfo.match_end_time)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_end)
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_a0a0a0))
                                .setText(R.id.tvRank,
                                        if (leagueInfo.current_rank == 0) "比赛名次：暂无名次"
                                        else
                                            "比赛名次：第" + leagueInfo.current_rank + "名")
                                .setGone(R.id.tvNote, false)
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }

                }
            }
            3 -> {
                // Team slots A and B each load a logo with the default avatar as fallback.
                val tournamentInfo = item.tournament_info
                ImageLoad.displayImage(mContext, tournamentInfo.matcher_a.logo, R.mipmap.common_default_avatar, helper.getView(R.id.ivTeamA))
                ImageLoad.displayImage(mContext, tournamentInfo.matcher_b.logo, R.mipmap.common_default_avatar, helper.getView(R.id.ivTeamB))
                // A matcher id of 0L shows the tournament_schedule_team_determined string, and any
                // other id shows the matcher's name. tvMatchType and tvRoundType are plain
                // concatenations of their two fields with no separator.
                helper.setText(R.id.tv_title, tournamentInfo.tournament_name)
                        .setText(R.id.tv_date, DateFormatUtils.getFormatDate(tournamentInfo.tournament_start_time) + "-"
                                + DateFormatUtils.getFormatDate(tournamentInfo.tournament_end_time))
                        .setText(R.id.tvNameA,
                                if (tournamentInfo.matcher_a.id == 0L) mContext.resources.getString(R.string.tournament_schedule_team_determined)
                                else
                                    if (tournamentInfo.matcher_a.id != 0L) tournamentInfo.matcher_a.name
                                    else mContext.resources.getString(R.string.tournament_schedule_team_empty))
                        .setText(R.id.tvNameB,
                                if (tournamentInfo.matcher_b.id == 0L) mContext.resources.getString(R.string.tournament_schedule_team_determined)
                                else
                                    if (tournamentInfo.matcher_b.id != 0L) tournamentInfo.matcher_b.name
                                    else mContext.resources.getString(R.string.tournament_schedule_team_empty))
                        .setText(R.id.tvScheduleName, tournamentInfo.schedule_name.toString())
                        .setText(R.id.tvMatchType, tournamentInfo.group_name + tournamentInfo.match_type_name)
                        .setText(R.id.tvRoundType, tournamentInfo.double_elim_group_name + tournamentInfo.round)



                // plan_state picks between the score layout (40 and 20) and the VS layout (30). In
                // BaseViewHolder.setGone a true flag makes the view visible and a false flag sets
                // it to GONE.
                when (tournamentInfo.plan_state) {
                    // In state 40 both scores show, and a side that has isIs_waive set shows the
                    // forfeit string instead of its score. A winner badge shows on a side only
                    // when win_matcher_id equals that side's id. The time is formatted as "MM月dd日
                    // HH:mm".
                    40 -> {
                        helper.setGone(R.id.tvScoreA, true)
                                .setGone(R.id.tvScoreB, true)
                                .setGone(R.id.tvVS, false)
                                .setGone(R.id.ivVS, true)
                                .setGone(R.id.ivWinnerA, tournamentInfo.win_matcher_id == tournamentInfo.matcher_a.id)
                                .setGone(R.id.ivWinnerB, tournamentInfo.win_matcher_id == tournamentInfo.matcher_b.id)
                                .setText(R.id.tvScoreA, if (tournamentInfo.matcher_a.isIs_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else tournamentInfo.matcher_a_score)
                                .setText(R.id.tvScoreB, if (tournamentInfo.matcher_b.isIs_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else tournamentInfo.matcher_b_score)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_end)
                                .setText(R.id.tvTime, DateFormatUtils.getFormatDate(tournamentInfo.match_start_time, "MM月dd日 HH:mm"))
                                .setTextColor(R.id.tvTime, mContext.resources.getColor(R.color.color_1e1e1e))
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_a0a0a0))
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                    // In state 20 scores show but neither winner badge does. tvTime holds the
                    // ongoing status string in the ee3b24 colour instead of a date.
                    20 -> {
                        helper.setGone(R.id.tvScoreA, true)
                                .setGone(R.id.tvScoreB, true)
                                .setGone(R.id.tvVS, false)
                                .setGone(R.id.ivVS, true)
                                .setGone(R.id.ivWinnerA, false)
                                .setGone(R.id.ivWinnerB, false)
                                .setText(R.id.tvScoreA, if (tournamentInfo.matcher_a.isIs_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else tournamentInfo.matcher_a_score)
                                .setText(R.id.tvScoreB, if (tournamentInfo.matcher_b.isIs_waive) mContext.resources.getString(R.string.tournament_schedule_forfeit) else tournamentInfo.matcher_b_score)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_ongoing_tournament)
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ffb017))
                                .setText(R.id.tvTime, mContext.resources.getString(R.string.tournament_team_status_ongoing))
                                .setTextColor(R.id.tvTime, mContext.resources.getColor(R.color.color_ee3b24))
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(R.mipmap.icon_enter_ffb017), null)
                    }
                    // In state 30 scores and badges are hidden, and tvVS shows "BO" plus
                    // round_match_type; for example, 3 gives "BO3".
                    30 -> {
                        // match_start_time is compared against currentTimeMillis()/1000, so it is
                        // treated as seconds. A value of 0L shows the to-be-decided text. A start
                        // less than 300 seconds away, or already past since a negative gap is also
                        // under 300, shows the about-to-start text in ffb017. For example, with
                        // start = now+200 the gap is 200 and the text reads "比赛即将开始", while start
                        // = now+3600 shows the "MM月dd日" date in 1e1e1e.
                        helper.setGone(R.id.tvScoreA, false)
                                .setGone(R.id.tvScoreB, false)
                                .setGone(R.id.tvVS, true)
                                .setGone(R.id.ivVS, false)
                                .setGone(R.id.ivWinnerA, false)
                                .setGone(R.id.ivWinnerB, false)
                                .setText(R.id.tvVS, "BO" + tournamentInfo.round_match_type)
                                .setText(R.id.tvStatus, R.string.match_schedule_status_ongoing_tournament)
                                .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_ffb017))
                                .setText(R.id.tvTime,
                                        if (tournamentInfo.match_start_time == 0L) "比赛时间待定"
                                        else
                                            if (tournamentInfo.match_start_time - System.currentTimeMillis() / 1000 < 300) "比赛即将开始"
                                            else
                                                DateFormatUtils.getFormatDate(tournamentInfo.match_start_time, "MM月dd日")
                                )
                                .setTextColor(R.id.tvTime, if (tournamentInfo.match_start_time != 0L && tournamentInfo.match_start_time - System.currentTimeMillis() / 1000 < 300) mContext.resources.getColor(R.color.color_ffb017)
                                else
                                    mContext.resources.getColor(R.color.color_1e1e1e))
                        // tvTime's colour repeats the same two-part test as its text, so the label
                        // and the colour always agree on whether the start is near.
                        helper.getView<TextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(R.mipmap.icon_enter_ffb017), null)

                    }

                }


            }

        }
        // Registered for every row of both types after binding, so taps on these ids reach the
        // adapter's child-click listener rather than only the whole-item click.
        helper.addOnClickListener(R.id.clLayout)
                .addOnClickListener(R.id.cl_status)
                .addOnClickListener(R.id.clSubLayout)
                .addOnClickListener(R.id.tv_tournament_name)
    }


}
