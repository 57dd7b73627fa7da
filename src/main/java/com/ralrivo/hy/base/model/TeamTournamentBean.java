/*
 * A tournament name with integer minimum and maximum player counts per team.
 */
package com.ralrivo.hy.base.model;

public class TeamTournamentBean {
    public String name;
    public int team_player_min_number;
    public int team_player_max_number;
}
