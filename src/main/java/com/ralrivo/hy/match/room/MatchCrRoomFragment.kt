/*
 * Counts down from the passed number of seconds once per second and pops itself when the count
 * ends; Next pops it at once.
 */
package com.ralrivo.hy.match.room

import android.os.Bundle
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/** A CR match found: counts down the time left to accept the invitation in the game, then returns to the hall. */
class MatchCrRoomFragment : BaseFragment() {

    companion object {
        /**
         * The seconds left are stored under "arg_param_type".
         */
        fun newInstance(league_id: String, remaining: Int) = MatchCrRoomFragment().apply {
            arguments = Bundle().also {
                it.putString("arg_param_item_id", league_id)
                it.putInt("arg_param_type", remaining)
            }
        }
    }

    override fun getContentResource() = R.layout.match_fragment_cr_room

    override fun onInitView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener { pop() }
    }

    override fun onInitData() {
        // A missing argument counts from 0.
        val remaining = arguments?.getInt("arg_param_type") ?: 0
        val countDown = requireView().findViewById<TextView>(R.id.tv_count_down)
        countDown.text = "${remaining}s"
        // Emits 1 to remaining after one second each; with 30 the text goes 30s, 29s ... 0s, then
        // the fragment pops if still added.
        addSubscription(Observable.intervalRange(1, remaining.toLong(), 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countDown.text = "${remaining - it}s" }, {}, { if (isAdded) pop() }))
    }
}
