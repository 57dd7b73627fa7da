package com.ralrivo.hy.match.league

import com.ralrivo.hy.base.model.MatchDetailInfoBean
import io.reactivex.functions.Consumer

/** The one-key button of the league's QQ group: asks the page to open QQ on the group's key. */
class OnekeyQqGroupConsumer(
    private val key: String,
    private val fragment: MatchCRLeagueWarbandInfoFragment,
    private val data: MatchDetailInfoBean.LeagueInfoBean
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        fragment.joinQQGroup(key)
    }
}
