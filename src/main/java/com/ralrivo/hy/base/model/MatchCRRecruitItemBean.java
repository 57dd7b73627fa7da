/*
 * A clan's recruiting entry: the clan's icon, name, tag and war trophies, the entry minimums kept
 * as strings, and a note.
 */
package com.ralrivo.hy.base.model;

public class MatchCRRecruitItemBean {
    public ClanBean clan;
    public String min_exp_level;
    public String min_trophies;
    public String min_card_level;
    public String min_clan_war_win_num;
    public String min_clan_war_win_percent;
    public String note;

    public static class ClanBean {
        public String icon;
        public String name;
        public String tag;
        public String war_trophies;
    }
}
