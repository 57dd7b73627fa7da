/*
 * A player's entry for a competition: a game icon, an avatar, names and a block of contact
 * details.
 */
package com.ralrivo.hy.base.model;

public class MatchApplyPlayerInfoBean {
    public String game_icon;
    public String user_avatar;
    public String competition_name;
    public String user_nick_name;
    public CompetitionPlayerInfoBean competition_player_info;

    /**
     * Each contact field is a plain string and stays null until set.
     */
    public static class CompetitionPlayerInfoBean {
        public String mobile;
        public String email;
        public String qq;
        public String wechat;
        public String steam_id;
        public String clashroyale_tag;
    }
}
