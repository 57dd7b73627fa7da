package com.ralrivo.hy.base.model;

public class MatchApplyPlayerInfoBean {
    public String game_icon;
    public String user_avatar;
    public String competition_name;
    public String user_nick_name;
    public String competition_player_info;
}
