/*
 * An opponent's recent CR decks, each with its average cost as a string and a list of card icon
 * urls.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchCROpponentInfoBean {
    public List<RecentDeckListBean> recent_deck_list;

    public static class RecentDeckListBean {
        public String avg_cost;
        public List<CardListBean> card_list;

        public static class CardListBean {
            public String icon_url;
        }
    }
}
