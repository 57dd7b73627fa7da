/*
 * Binds one competition row in a match list: logo, name, participant count, date range and a
 * colored status tag, and opens the matching detail screen when the row is tapped.
 * competition_type picks the source of details, 1 reading league_info and 3 reading
 * tournament_info, both as a MatchInfoBean whose status, counts and times drive the rest of
 * convert. The gameId given at construction is passed on to whichever detail activity is started.
 */
package com.ralrivo.hy.match.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchItemBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.tournment.TournamentDetailActivity

import java.util.concurrent.TimeUnit

class MatchItemAdapter (val gameId:String):BaseAdapter<MatchItemBean, BaseViewHolder>(R.layout.match_recycle_item) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MatchItemBean) {
        ImageLoad.displayImage(mContext, item.competition_image, R.mipmap.common_default_logo_match, helper.getView(R.id.iv_logo) as ImageView)
        helper.setText(R.id.tv_title, item.competition_name)
        // Defaults stay in place for any competition_type other than 1 or 3, so such a row formats
        // a range from two 0L timestamps and takes its status from a fresh MatchInfoBean.
        var bean = MatchItemBean.MatchInfoBean()
        var startTime=0L
        var endTime=0L
        when(item.competition_type){
            1->{
                bean = item.league_info!!
                helper.setText(R.id.tvCurrent,bean.join_number.toString())
                // A capacity of 0 hides the limit; otherwise it is appended to the count, e.g.
                // join_number 5 and capacity 16 read as 5/16.
                if(bean.capacity==0){
                    helper.setGone(R.id.tvCapacity,false)
                }else{
                    helper.setGone(R.id.tvCapacity,true)
                    helper.setText(R.id.tvCapacity,"/"+bean.capacity)
                }
                // Row-level times win when set; a start_time of 0L falls back to the bean's own
                // time, and end_time follows the same rule.
                startTime=if(item.start_time==0L){
                    bean.start_time
                }else{
                    item.start_time
                }
                endTime=if(item.end_time==0L){
                    bean.end_time
                }else{
                    item.end_time
                }
            }
            3->{
                bean = item.tournament_info!!
                helper.setText(R.id.tvCurrent,bean.join_number.toString())
                if(bean.capacity==0){
                    helper.setGone(R.id.tvCapacity,false)
                }else{
                    helper.setGone(R.id.tvCapacity,true)
                    helper.setText(R.id.tvCapacity,"/"+bean.capacity)
                }
                startTime=if(item.start_time==0L){
                    bean.start_time
                }else{
                    item.start_time
                }
                endTime=if(item.end_time==0L){
                    bean.end_time
                }else{
                    item.end_time
                }
            }
        }

        // Both ends go through formatMonthDay and are joined with a tilde into one range string
        // reused by every status branch below.
        val time = DateFormatUtils.formatMonthDay(startTime)+"~"+DateFormatUtils.formatMonthDay(endTime)
        when(bean.status ){
            10->{
                // Status 10 shows the full tag once join_number reaches capacity, e.g. 16 of 16,
                // and the open tag below that.
                if(bean.join_number>=bean.capacity){
                    helper.setBackgroundRes(R.id.tvStatus,R.drawable.shape_radius_normal_cdcdcd)
                        .setText(R.id.tvStatus,R.string.tournament_team_status_full)
                        .setText(R.id.tvtime,"报名时间："+time)
                }else{
                    helper.setBackgroundRes(R.id.tvStatus,R.drawable.shape_radius_normal_ffb017)
                        .setText(R.id.tvStatus,R.string.tournament_team_status_registration_open)
                        .setText(R.id.tvtime,"报名时间："+time)
                }
            }
            // Statuses 20 and 40 prefix the range with the second label, while 10 and 30 use the
            // first; other status values leave the tag and time views as they were.
            20->{
                helper.setBackgroundRes(R.id.tvStatus,R.drawable.shape_radius_normal_ee3b24)
                    .setText(R.id.tvStatus,R.string.tournament_team_status_ongoing)
                    .setText(R.id.tvtime,"比赛时间："+time)
            }
            30->{
                helper.setBackgroundRes(R.id.tvStatus,R.drawable.shape_radius_normal_1e1e1e)
                helper.setText(R.id.tvStatus,R.string.tournament_team_status_upcoming)
                    .setText(R.id.tvtime,"报名时间："+time)
            }
            40->{
                helper.setBackgroundRes(R.id.tvStatus,R.drawable.shape_radius_normal_cdcdcd)
                helper.setText(R.id.tvStatus,R.string.tournament_team_status_registration_closed)
                    .setText(R.id.tvtime,"比赛时间："+time)
            }
        }
        // Taps are throttled so only the first click in each one-second window opens a screen,
        // which keeps a double tap from starting the activity twice.
        helper.itemView.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // mContext must be an Activity here; the tournament screen also receives
                // tournament_info's status, and types other than 1 or 3 ignore the tap.
                when(item.competition_type){
                    1->{
                        MatchLeagueDetailActivity.startActivity(mContext as Activity,gameId, item.competition_id!!)
                    }
                    3->{
                        TournamentDetailActivity.startActivity(mContext as Activity,gameId,item.competition_id!!,item.tournament_info!!.status)
                    }
                }

            }

    }


}
