/*
 * Runs a countdown for the tournament info screen. Each tick hands the remaining whole seconds to
 * the fragment. On finish it sets the status text and dot to the waiting state and asks the
 * fragment to recheck the apply status for info. Both callbacks first check that the fragment's
 * view still has tv_status; if it does not, they cancel the fragment's stored timer and touch no
 * views.
 */
package com.ralrivo.hy.match.tournment

import android.os.CountDownTimer
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentInfoBean

internal class TournamentInfoCountDownTimer(
        private val fragment: TournamentInfoFragment,
        private val info: TournamentInfoBean, millisInFuture: Long, countDownInterval: Long) :
                CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        Log.e("CountDownTimer",millisUntilFinished.toString())
        if (fragment.view?.findViewById<TextView>(R.id.tv_status)==null){
            fragment.countDownTimer?.cancel()
        }else{
            // Integer division truncates, so 2999 ms left reports 2 seconds.
            fragment.calculateRemainTime(millisUntilFinished / 1000)
        }
    }

    override fun onFinish() {
        if (fragment.view?.findViewById<TextView>(R.id.tv_status)==null){
            fragment.countDownTimer?.cancel()
        }else{
            fragment.requireView().findViewById<TextView>(R.id.tv_status).text =
                    fragment.resources.getString(R.string.tournament_info_apply_waiting)
            fragment.requireView().findViewById<ImageView>(R.id.iv_status)
                    .setBackgroundResource(R.drawable.shape_oval_ff513a)
            fragment.checkApplyStatus(info)
        }
    }
}
