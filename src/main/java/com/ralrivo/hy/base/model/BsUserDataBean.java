/*
 * A player's BS profile figures. Every field is a String, so rates, trophies and counts arrive as
 * text and must be parsed before any arithmetic or comparison.
 */
package com.ralrivo.hy.base.model;

public class BsUserDataBean {
    public String club_name;
    public String game_avatar;
    /**
     * The most_battle_hero_* fields describe one hero and the most_match_mode_* fields one mode,
     * while the recent_* fields summarise recent play.
     */
    public String most_battle_hero_avatar;
    public String most_battle_hero_name;
    public String most_battle_hero_power;
    public String most_battle_hero_rank;
    public String most_battle_hero_time;
    public String most_battle_hero_trophy;
    public String most_battle_hero_win_rate;
    public String most_match_mode;
    public String most_match_mode_icon;
    public String most_match_mode_name;
    public String most_match_mode_time;
    public String most_match_mode_win_rate;
    public String nickname;
    public String recent_mvp_rate;
    public String recent_trophy_change;
    public String recent_win_rate;
    public String recent_win_total;
    public String tag;
    public String visible_code;
}
