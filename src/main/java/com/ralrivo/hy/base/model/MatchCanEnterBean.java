/*
 * A competition's type and id, together with the url of its match room.
 */
package com.ralrivo.hy.base.model;

public class MatchCanEnterBean {
    public int competition_type;
    public String competition_id;
    public String match_room_url;
}
