/*
 * Opens TeamManageActivity for the new team without dismissing the dialog. teamId!! throws if the
 * result carried no team_id.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.match.team.TeamManageActivity

import io.reactivex.functions.Consumer

class TournamentInfoStartTeamManageConsumer(
    private val outer: TournamentInfoResultConsumer,
    private val teamId: String?
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        TeamManageActivity.startActivity(outer.outer.outer.fragment.activity!!, teamId!!)
    }
}
