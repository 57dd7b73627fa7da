/*
 * A league ranking: a list of player rows with rank, score and match statistics. Each row can hold
 * one unfolded child row. The row type reuses PlayersBean's parent and child constants, so both
 * lists share one pair of values.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Ranking of a league. A player's row unfolds a child row with their titles and matches.
 */
public class MatchRankEntity {
    public List<RanksBean> ranks;

    public static class RanksBean implements MultiItemEntity {
        public String user_id;
        public String avatar;
        public String nickname;
        public int user_badge_type;
        public List<UserLabelsBean> user_labels;
        public int rank;
        public String score;
        public String mmr_name;
        public String chicken_rate;
        public String avg_rank;
        public String total_win_round;
        public String total_lose_round;
        public int champion_time;
        public int total_match;
        /**
         * Starts as PlayersBean.PARENT_ITEM (0). getItemType returns it, so a row set to
         * PlayersBean.CHILD_ITEM (1) gets the child layout.
         */
        public int type = PlayersBean.PARENT_ITEM;
        public boolean isExpand;
        /**
         * A single RanksBean rather than a list; isExpand records whether that one child row is
         * showing.
         */
        public RanksBean children;

        @Override
        public int getItemType() {
            return type;
        }

        public int getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }

    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }
}
