/*
 * Stores one boolean flag, activity_open, as an ObjectBox record.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see WelfareConfigBean_ and WelfareConfigBeanCursor). */
@Entity
public class WelfareConfigBean {

    /**
     * Store key, 0 until the store assigns one.
     */
    @Id
    private long id;
    /**
     * Primitive boolean, so false when never set and never null.
     */
    private boolean activity_open;

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public boolean getActivity_open() {
        return activity_open;
    }


    public void setActivity_open(boolean activity_open) {
        this.activity_open = activity_open;
    }
}
