package com.ralrivo.hy.base.model

class MatchCROpponentInfoBean {
    var recent_deck_list: List<RecentDeckListBean> = ArrayList()

    class RecentDeckListBean {
        var avg_cost: String = ""
        var card_list: List<CardListBean> = ArrayList()

        class CardListBean {
            var icon_url: String = ""
        }
    }
}
