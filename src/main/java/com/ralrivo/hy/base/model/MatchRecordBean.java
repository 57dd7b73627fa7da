/*
 * One competition record: game, competition identity, type, status, image, name, time span,
 * contact details, any application failure reason, match count and rank.
 */
package com.ralrivo.hy.base.model;

public class MatchRecordBean {
    public String game_id;
    public String competition_id;
    public int competition_type;
    public int competition_status;
    public String competition_image;
    public String competition_name;
    public long competition_start_time;
    public long competition_end_time;
    public String competition_contact_qq;
    public String competition_contact_qq_android_key;
    public String apply_fail_reason;
    public int total_match;
    public int rank;
}
