package com.ralrivo.hy.match.league

import android.os.CountDownTimer
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDetailInfoBean

/**
 * The apply countdown of the warband league page: each tick shows the time left, the end shows the
 * league as started. Once the page's view is gone the timer cancels itself.
 */
class ApplyCountDownTimer(
    private val fragment: MatchCRLeagueWarbandInfoFragment,
    private val data: MatchDetailInfoBean.LeagueInfoBean,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        if (fragment.view?.findViewById<TextView>(R.id.tv_status) == null) {
            fragment.countDownTimer?.cancel()
        } else {
            fragment.calculateRemainTime(millisUntilFinished / 1000)
        }
    }

    override fun onFinish() {
        if (fragment.view?.findViewById<TextView>(R.id.tv_status) == null) {
            fragment.countDownTimer?.cancel()
        } else {
            fragment.bindStatus(20)
        }
    }
}
