/*
 * An upcoming match row with its start time, tournament details (two matchers facing each other)
 * and league details. The row's type picks its layout in a multi-type list.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchNearestBean implements MultiItemEntity {
    /**
     * getItemType returns this value, so it decides the row layout; it is 0 until something sets
     * it.
     */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
    public long match_start_time;
    public TournamentInfoBean tournament_info;
    public LeagueInfoBean league_info;

    public static class TournamentInfoBean {
        public String plan_id;
        public String tournament_id;
        public String tournament_name;
        public int round_match_type;
        public MatcherBean matcher_a;
        public MatcherBean matcher_b;
    }

    public static class LeagueInfoBean {
        public String league_id;
        public String league_name;
    }

    public static class MatcherBean {
        public long id;
        public String user_id;
        public String name;
        public String logo;
    }
}
