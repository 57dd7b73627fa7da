/*
 * A player's live match state, made of counts, a rank, status codes and a notice. player_status is
 * a boxed Integer, so it can be null, unlike match_status.
 */
package com.ralrivo.hy.base.model;

public class MatchCRStatusBean {
    public int succeed_count;
    public int current_rank;
    public int match_status;
    public Integer player_status;
    public String match_id;
    public int in_game_accept_remaining_time;
    public NoticeBean notice;

    public static class NoticeBean {
        public int type;
        public String end_time;
        public String opponent_name;
        public long unban_time;
    }
}
