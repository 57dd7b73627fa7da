/*
 * The body of a CR league application: a game account, a nickname, a warband id and an invite
 * code.
 */
package com.ralrivo.hy.base.model;

public class MatchCRApplyBean {
    public String game_account;
    public String game_nickname;
    public String warband_id;

    public MatchCRApplyBean(String game_account, String game_nickname, String warband_id) {
        this.game_account = game_account;
        this.game_nickname = game_nickname;
        this.warband_id = warband_id;
    }

    /**
     * Used without a warband; warband_id is stored as an empty string rather than null.
     */
    public MatchCRApplyBean(String game_account, String game_nickname) {
        this.game_account = game_account;
        this.game_nickname = game_nickname;
        this.warband_id = "";
    }

    /** The invite code of a league that asks for one; empty otherwise. */
    public String secret = "";
}
