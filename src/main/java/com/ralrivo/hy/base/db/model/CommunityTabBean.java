/*
 * Persists a pairing of two string ids, nav_id and tab_id, in one ObjectBox record, with the long
 * id managed by the store.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see CommunityTabBean_ and CommunityTabBeanCursor). */
@Entity
public class CommunityTabBean {

    /**
     * Left at 0 for a new record; put assigns the real id.
     */
    @Id
    private long id;
    private String nav_id;
    private String tab_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }
}
