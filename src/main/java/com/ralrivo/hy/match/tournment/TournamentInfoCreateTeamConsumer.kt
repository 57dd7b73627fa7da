/*
 * Handles the create-team choice. It closes the dialog and opens TeamQuickCreateActivity with the
 * fragment's game_id. It then waits for that activity's result through AvoidOnResult. Only
 * RESULT_OK results get past TournamentInfoResultFilter, and these reach
 * TournamentInfoResultConsumer on the main thread. That consumer keeps this object as outer so it
 * can reach the fragment.
 */
package com.ralrivo.hy.match.tournment

import android.content.Intent
import android.os.Bundle

import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.match.team.TeamQuickCreateActivity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TournamentInfoCreateTeamConsumer(
    val outer: TournamentInfoInitCallback,
    private val dialog: VDialog
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        dialog.dismiss()

        val teamIntent = Intent(outer.fragment.activity, TeamQuickCreateActivity::class.java)
        val teamBundle = Bundle()
        teamBundle.putString("arg_param_item_id2", outer.fragment.game_id)
        teamIntent.putExtras(teamBundle)

        AvoidOnResult(outer.fragment.activity)
            .startForResult(teamIntent)
            .filter(TournamentInfoResultFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TournamentInfoResultConsumer(this))
    }
}
