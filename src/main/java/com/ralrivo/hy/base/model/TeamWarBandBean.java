/*
 * Public id, name, logo and game id strings, plus an integer member limit.
 */
package com.ralrivo.hy.base.model;

public class TeamWarBandBean {
    public String id;
    public String name;
    public String logo;
    public String game_id;
    public int limit_member;
}
