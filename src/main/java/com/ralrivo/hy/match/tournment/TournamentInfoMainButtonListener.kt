/*
 * Handles the main button of a dialog built from a request's DataCase. For any game_id other than
 * "3" it opens TeamManageActivity for the team id carried in the error. For game "3" it opens the
 * tournament recruit web page instead.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.match.team.TeamManageActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity

class TournamentInfoMainButtonListener(
    private val outer: TournamentInfoInitCallback,
    private val dataCase: DataCase<*>
) : VDialog.OnMainButtonListener {

    override fun onMainButtonClicked() {
        val gameId = outer.fragment.game_id
        when {
            gameId != "3" -> {
                // The first error param holds the team id as a number
                val teamId = ((dataCase as ErrorThrowableCase<*>).throwable!!.errorModel?.params?.get(0) as Double).toInt().toString()
                TeamManageActivity.startActivity(outer.fragment.activity!!, teamId)
            }
            else -> {
                DynamicHeaderWebViewActivity.startActivity(
                    outer.fragment.activity!!,
                    "${H5URLUtils.getH5TournamentWebUrl()}competition/recruit/${outer.fragment.tournamentInfo.game_id}/index",
                    2
                )
            }
        }
    }

}
