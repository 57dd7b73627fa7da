/*
 * Carries one game id as an int, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class CheckMatchCurrentTab {
    public int gameId;

    public CheckMatchCurrentTab(int gameId) {
        this.gameId = gameId;
    }
}
