/*
 * Plain holder of a team's public fields: its ids, names and icons as text, plus integer counts
 * and flags that default to 0.
 */
package com.ralrivo.hy.base.model;

public class TeamBean {
    public String id;
    public String name;
    public String logo;
    public String game_id;
    public String game_icon;
    public String tournament_name;
    public int status;
    public int player_number;
    public int is_captain;
    public int member_type;
    public int member_number;
    public int limit_member;
}
