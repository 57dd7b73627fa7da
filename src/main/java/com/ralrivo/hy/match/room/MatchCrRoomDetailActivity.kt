/*
 * Hosts the CR hall fragment and relays MatchRoomVM results to it. Status updates are bound into
 * the hall while it is added; an error code stops polling and closes the page. Polling restarts in
 * onStart only when the hall's status is 10 and stops in every onStop.
 */
package com.ralrivo.hy.match.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.vm.MatchRoomVM

/**
 * Hosts the CR league's hall (and the room it opens); its view model is shared with them. Each status
 * update goes to the hall; polling stops while the page is not visible.
 */
class MatchCrRoomDetailActivity : BaseActivity() {

    /**
     * Activity-scoped, so fragments asking this activity for MatchRoomVM get the same instance.
     */
    val vm: MatchRoomVM by lazy { ViewModelProviders.of(this).get(MatchRoomVM::class.java) }
    private var leagueId = ""

    companion object {
        fun startActivity(activity: Activity, league_id: String) {
            activity.startActivity(Intent(activity, MatchCrRoomDetailActivity::class.java).putExtras(Bundle().apply { putString("arg_param_item_id", league_id) }))
        }
    }

    override fun getContentResource() = R.layout.match_activity_paopao_room

    override fun onInitView(savedInstanceState: Bundle?) {
        // Throws if the league id extra is missing; startActivity always puts it.
        leagueId = intent.extras!!.getString("arg_param_item_id")!!
        loadRootFragment(R.id.activity_framelayout, MatchCrHallFragment.newInstance(leagueId))
    }

    override fun onInitData() {
        // Success data goes to the hall only while it is added; an error code stops polling before
        // finishing.
        vm.statusInfo.observe(this, Observer {
            val hall = findFragment(MatchCrHallFragment::class.java)
            if (it is SuccessCase && hall != null && hall.isAdded) it.data?.let { data -> hall.bindStatusInfo(data) }
            if (it is ErrorCodeCase) {
                vm.stop()
                finish()
            }
        })
        // Success resets the hall's status to 0 and shows its battle view; a throwable shows its
        // message.
        vm.isCancel.observe(this, Observer {
            dismissLoading()
            val hall = findFragment(MatchCrHallFragment::class.java)
            if (it is SuccessCase && hall != null) {
                hall.currentStatus = 0
                hall.showBattle()
            }
            if (it is ErrorThrowableCase) showErrorToast(it.throwable?.msg ?: "")
        })
    }

    override fun onStart() {
        super.onStart()
        // Other status values, or no hall yet, leave polling stopped.
        if (findFragment(MatchCrHallFragment::class.java)?.currentStatus == 10) vm.start(leagueId)
    }

    override fun onStop() {
        super.onStop()
        vm.stop()
    }
}
