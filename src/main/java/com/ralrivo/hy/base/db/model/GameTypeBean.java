/*
 * Holds a game's id string and display name as one ObjectBox record, beside the numeric key the
 * store manages.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see GameTypeBean_ and GameTypeBeanCursor). */
@Entity
public class GameTypeBean {

    /**
     * Store key: 0 on a new object, and replaced by the assigned id once the object is put.
     */
    @Id
    private long id;
    private String game_id;
    private String game_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
}
