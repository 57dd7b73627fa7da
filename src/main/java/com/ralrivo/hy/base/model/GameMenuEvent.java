/*
 * Carries an int navigation position, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class GameMenuEvent {
    public int navigation_pos;

    public GameMenuEvent(int navigation_pos) {
        this.navigation_pos = navigation_pos;
    }
}
