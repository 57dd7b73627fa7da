/*
 * One player's public fields: an id, name and avatar, a member type, two boolean flags and two
 * more texts.
 */
package com.ralrivo.hy.base.model;

public class TeamPlayerBean {
    public String id;
    public String name;
    public String avatar;
    public int member_type;
    public boolean is_lack_info;
    public boolean is_repeat_apply;
    public String select_state;
    public String lack_info_copy;
}
