/*
 * Persists four tab-visibility flags in one ObjectBox record; because they are primitive booleans,
 * an unset flag reads false rather than null, so a freshly created record reports every flag as
 * false until it is set.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see AppTabDisplayBean_ and AppTabDisplayBeanCursor). */
@Entity
public class AppTabDisplayBean {

    /**
     * Zero marks an unsaved record; ObjectBox replaces it with the assigned id on put, and a
     * nonzero id updates that record.
     */
    @Id
    private long id;
    private boolean home_display;
    private boolean community_display;
    private boolean message_display;
    private boolean my_display;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getHome_display() {
        return home_display;
    }

    public void setHome_display(boolean home_display) {
        this.home_display = home_display;
    }

    public boolean getCommunity_display() {
        return community_display;
    }

    public void setCommunity_display(boolean community_display) {
        this.community_display = community_display;
    }

    public boolean getMessage_display() {
        return message_display;
    }

    public void setMessage_display(boolean message_display) {
        this.message_display = message_display;
    }

    public boolean getMy_display() {
        return my_display;
    }

    public void setMy_display(boolean my_display) {
        this.my_display = my_display;
    }
}
