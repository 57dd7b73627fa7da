/*
 * A body that holds one player id, given to the constructor.
 */
package com.ralrivo.hy.base.model;

public class PlayerBodyBean {
    public String player_id;

    public PlayerBodyBean(String player_id) {
        this.player_id = player_id;
    }
}
