/*
 * Stores one search keyword together with an int type as an ObjectBox record.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see SearchHistoryBean_ and SearchHistoryBeanCursor). */
@Entity
public class SearchHistoryBean {

    /**
     * Store key, 0 until the store assigns one.
     */
    @Id
    private long id;
    private String keyword;
    /**
     * Primitive int, so it reads 0 when never set and can never be null.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
