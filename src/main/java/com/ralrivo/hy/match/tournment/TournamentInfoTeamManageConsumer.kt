/*
 * Opens TeamManageActivity for the new team, then dismisses the success dialog. If the activity or
 * teamId is null, the !! throws before dismiss runs.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.match.team.TeamManageActivity

import io.reactivex.functions.Consumer

class TournamentInfoTeamManageConsumer(
    private val outer: TournamentInfoResultConsumer,
    private val teamId: String?,
    private val dialog: VDialog
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        TeamManageActivity.startActivity(outer.outer.outer.fragment.activity!!, teamId!!)
        dialog.dismiss()
    }
}
