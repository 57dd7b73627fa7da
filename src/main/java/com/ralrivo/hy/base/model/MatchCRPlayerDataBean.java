/*
 * Holds only a game mode string.
 */
package com.ralrivo.hy.base.model;

public class MatchCRPlayerDataBean {
    public String game_mode;
}
