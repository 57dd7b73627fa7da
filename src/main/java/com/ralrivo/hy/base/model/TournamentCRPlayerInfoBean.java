package com.ralrivo.hy.base.model;

/** The player's apply info for a tournament: the accounts it asks for (null: not asked, empty: not bound yet). */
public class TournamentCRPlayerInfoBean extends MatchApplyPlayerInfoBean.CompetitionPlayerInfoBean {
    public String tournament_name;
    public String user_avatar;
    public String user_nick_name;
}
