/*
 * Passes the key given at construction to the fragment's joinQQGroup each time a click arrives.
 * The constructor sets all three fields, so they are assigned before any call.
 */
package com.ralrivo.hy.match.tournment

import com.ralrivo.hy.base.model.TournamentInfoBean

import io.reactivex.functions.Consumer

class TournamentInfoJoinQqConsumer : Consumer<Unit> {
    private var key: String
    private var data: TournamentInfoBean
    private var fragment: TournamentInfoFragment

    constructor(key: String, fragment: TournamentInfoFragment, data: TournamentInfoBean) {
        this.key = key
        this.fragment = fragment
        this.data = data
    }

    override fun accept(t: Unit?) {
        fragment.joinQQGroup(key)
    }
}
