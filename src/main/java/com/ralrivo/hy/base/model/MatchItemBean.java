/*
 * A competition entry with id, image, name, type and time span. The league and tournament details
 * share one nested shape: join count, capacity, times and status.
 */
package com.ralrivo.hy.base.model;

public class MatchItemBean {
    public String competition_id;
    public String competition_image;
    public String competition_name;
    public int competition_type;
    public long start_time;
    public long end_time;
    public MatchInfoBean league_info;
    public MatchInfoBean tournament_info;

    public static class MatchInfoBean {
        public int join_number;
        public int capacity;
        public long start_time;
        public long end_time;
        public int status;
    }
}
