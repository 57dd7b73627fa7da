package com.ralrivo.hy.match.league

import android.content.Intent
import android.os.Bundle
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.functions.Consumer

/**
 * The apply button of the warband league page. Logged out it asks for a login; applied, it enters
 * the league's room and reloads the page on return; an invite-code league opens the code dialog;
 * otherwise the warband leader check runs, and its result (observed by the page) opens the apply page.
 */
class ApplyClickConsumer(private val fragment: MatchCRLeagueWarbandInfoFragment) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        val activity = fragment.requireActivity()
        if (!isLogin()) {
            login(activity, null)
        } else if (fragment.isApply) {
            val intent = Intent(activity, MatchCrRoomDetailActivity::class.java)
            intent.putExtras(Bundle().apply { putString("arg_param_item_id", fragment.competitionId) })
            fragment.addSubscription(AvoidOnResult(activity).startForResult(intent).subscribe { fragment.vm.doRefresh() })
        } else if (fragment.detailInfo!!.league_info.isIs_apply_secret) {
            fragment.showCodeApplyDialog()
        } else {
            fragment.showLoading()
            fragment.vm.checkWarbandLeader(fragment.competitionId)
        }
    }
}
