/*
 * BS teams, each a list of players with a nickname, a brawler image and an avatar.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchBSSelfBean {
    public List<TeamsBean> teams;

    public static class TeamsBean {
        public List<PlayersBean> players;

        public static class PlayersBean {
            public String nickname;
            public String brawler_img;
            public String player_avatar;
        }
    }
}
