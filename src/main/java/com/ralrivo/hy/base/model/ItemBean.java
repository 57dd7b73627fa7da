/*
 * An id and a name, both strings passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class ItemBean {
    public String id;
    public String name;

    public ItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
