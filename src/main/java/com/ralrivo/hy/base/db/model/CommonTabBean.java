/*
 * Persists a tab's module and title with a default_selected flag; the id is a public field with no
 * accessors, unlike the other fields.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see CommonTabBean_ and CommonTabBeanCursor). */
@Entity
public class CommonTabBean {

    @Id
    public long id;
    /**
     * A Boolean wrapper, so a record can store null as well as true or false; code that unboxes it
     * must allow for null.
     */
    private Boolean default_selected;
    private String module;
    private String title;

    public Boolean getDefault_selected() {
        return default_selected;
    }

    public void setDefault_selected(Boolean default_selected) {
        this.default_selected = default_selected;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
