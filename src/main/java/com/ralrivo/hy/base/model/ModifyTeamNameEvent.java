/*
 * Carries a team name, set once by the constructor.
 */
package com.ralrivo.hy.base.model;

public class ModifyTeamNameEvent {
    public String name;

    public ModifyTeamNameEvent(String name) {
        this.name = name;
    }
}
