/*
 * A match with its plan, game, tournament name, round type, status, start time, countdown and
 * notify_before value. Each of the two teams carries an id, name, logo, score and waive flag.
 */
package com.ralrivo.hy.base.model;

public class MatchesBean {
    public String plan_id;
    public int notify_before;
    public String game_id;
    public String game_icon;
    public String tournament_name;
    public int round_match_type;
    public int status;
    public long start_time;
    public long count_down;
    /**
     * An int, like TeamBean.id, so the winning team is the one whose id equals it.
     */
    public int win_matcher_id;
    public int join_type;
    public TeamBean team_a;
    public TeamBean team_b;

    public static class TeamBean {
        public int id;
        public String name;
        public String logo;
        public String score;
        public boolean is_waive;

        public boolean isIs_waive() {
            return is_waive;
        }

        public void setIs_waive(boolean is_waive) {
            this.is_waive = is_waive;
        }
    }
}
