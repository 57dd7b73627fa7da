/*
 * Stores an item id with a boxed Integer type as one ObjectBox record.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see UserReadBean_ and UserReadBeanCursor). */
@Entity
public class UserReadBean {

    /**
     * Store key, 0 until the store assigns one.
     */
    @Id
    private long id;
    private String itemId;
    /**
     * Boxed Integer, so it may be null; unboxing a null value throws a NullPointerException.
     */
    private Integer type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
