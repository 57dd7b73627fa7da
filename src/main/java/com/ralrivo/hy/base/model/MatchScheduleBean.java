/*
 * A schedule row for a game. It holds the competition icon, league info (period, match window,
 * current rank, state) and tournament info (plan, round, group, and two matchers with scores and a
 * winner). type is returned as the item type, so it picks the row layout.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchScheduleBean implements MultiItemEntity {
    /**
     * getItemType returns this value; it is 0 unless set.
     */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
    public String game_id;
    public String competition_icon;
    public LeagueInfoBean league_info;
    public TournamentInfoBean tournament_info;

    public static class TournamentInfoBean {
        public String tournament_id;
        public String tournament_name;
        public long tournament_start_time;
        public long tournament_end_time;
        public String plan_id;
        public int plan_state;
        public int join_type;
        public String round;
        public int round_match_type;
        public String schedule_name;
        public String group_name;
        public String double_elim_group_name;
        public String match_type_name;
        public long match_start_time;
        public MatcherBean matcher_a;
        public MatcherBean matcher_b;
        public String matcher_a_score;
        public String matcher_b_score;
        /**
         * A long, like MatcherBean.id, so the winner is found by comparing it with matcher_a.id
         * and matcher_b.id.
         */
        public long win_matcher_id;
    }

    public static class LeagueInfoBean {
        public String league_id;
        public String league_name;
        public long league_start_time;
        public long league_end_time;
        /**
         * Unlike the tournament's long match_start_time, the league's match bounds are strings.
         */
        public String match_start_time;
        public String match_end_time;
        public int current_rank;
        public int state;
    }

    public static class MatcherBean {
        public long id;
        public String user_id;
        public String name;
        public String logo;
        public boolean is_waive;

        public boolean isIs_waive() {
            return is_waive;
        }

        public void setIs_waive(boolean is_waive) {
            this.is_waive = is_waive;
        }
    }
}
