/*
 * Opens the tournament recruit web page. It reaches the fragment through three outer links: result
 * consumer, create-team consumer, then init callback. It does not dismiss the dialog.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity

import io.reactivex.functions.Consumer

class TournamentInfoResultRecruitConsumer(
    private val outer: TournamentInfoResultConsumer
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        DynamicHeaderWebViewActivity.startActivity(
            outer.outer.outer.fragment.activity!!,
            "${H5URLUtils.getH5TournamentWebUrl()}competition/recruit/${outer.outer.outer.fragment.tournamentInfo.game_id}/index",
            2
        )
    }
}
