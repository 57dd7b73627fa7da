/*
 * Wraps one game account string, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class MatchApplyGameAccountBean {
    public String game_account;

    public MatchApplyGameAccountBean(String game_account) {
        this.game_account = game_account;
    }
}
