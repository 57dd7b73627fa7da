/*
 * Opens the tournament's recruit web page in DynamicHeaderWebViewActivity, building the URL from
 * the game_id in the fragment's tournamentInfo. The !! throws if the fragment has no activity.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity

import io.reactivex.functions.Consumer

class TournamentInfoInitRecruitConsumer(
    private val outer: TournamentInfoInitCallback
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        DynamicHeaderWebViewActivity.startActivity(
            outer.fragment.activity!!,
            "${H5URLUtils.getH5TournamentWebUrl()}competition/recruit/${outer.fragment.tournamentInfo.game_id}/index",
            2
        )
    }
}
