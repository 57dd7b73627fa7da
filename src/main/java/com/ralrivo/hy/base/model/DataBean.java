/*
 * Apart from game_type, every player figure is a String, so values such as trophies and win rates
 * need parsing before they are compared. The three bind flags are private and reached only through
 * their isIs_ and setIs_ accessors, while every other field is public.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A game-data card on the Mine page: the game, whether the accounts are bound, and the player's
 * figures. type picks the card's layout.
 */
public class DataBean implements MultiItemEntity {
    public int type;
    public int game_type;
    public String visible_code;
    public String current_level;
    public String win_matches;
    public String losses;
    public String total_matches;
    public String trophies;
    public String three_vs_win_rate;
    public String solo_duo_win_rate;
    /**
     * Each bind flag is false until its setter runs, so a card built without setting it reports
     * the account as unbound.
     */
    private boolean is_bs_bind;
    private boolean is_wepop_qq_bind;
    private boolean is_wepop_wechat_bind;

    @Override
    public int getItemType() {
        // Returns type unchanged, so every stored type value needs a matching layout.
        return type;
    }

    public boolean isIs_bs_bind() {
        return is_bs_bind;
    }

    public void setIs_bs_bind(boolean is_bs_bind) {
        this.is_bs_bind = is_bs_bind;
    }

    public boolean isIs_wepop_qq_bind() {
        return is_wepop_qq_bind;
    }

    public void setIs_wepop_qq_bind(boolean is_wepop_qq_bind) {
        this.is_wepop_qq_bind = is_wepop_qq_bind;
    }

    public boolean isIs_wepop_wechat_bind() {
        return is_wepop_wechat_bind;
    }

    public void setIs_wepop_wechat_bind(boolean is_wepop_wechat_bind) {
        this.is_wepop_wechat_bind = is_wepop_wechat_bind;
    }
}
