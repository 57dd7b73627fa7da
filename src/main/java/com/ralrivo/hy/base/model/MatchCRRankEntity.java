/*
 * Each RanksBean is a list row whose layout comes from type. A row keeps its unfolded row in
 * children and its open state in isExpand.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Ranking of a CR or BS league. A player's row unfolds a child row with their match figures.
 */
public class MatchCRRankEntity {
    public List<RanksBean> ranks;

    public static class RanksBean implements MultiItemEntity {
        public String user_id;
        public String avatar;
        public String nickname;
        public int user_badge_type;
        public List<UserLabelsBean> user_labels;
        public int rank;
        public int score;
        public int win;
        public int lose;
        public int total;
        public String win_rate;
        /**
         * Holds crown and tower-hit totals as strings; it is null until set.
         */
        public CrDataBean cr_data;
        /**
         * Starts as PlayersBean.PARENT_ITEM, so a bean used as a child row reports the parent
         * layout unless type is changed.
         */
        public int type = PlayersBean.PARENT_ITEM;
        public boolean isExpand;
        /**
         * A single RanksBean rather than a list, so each row can unfold at most one row.
         */
        public RanksBean children;

        @Override
        public int getItemType() {
            return type;
        }
    }

    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }

    public static class CrDataBean {
        public String crows_total;
        public String tower_hit_points_total;
    }
}
