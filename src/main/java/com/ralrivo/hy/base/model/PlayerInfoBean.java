/*
 * A name and value pair for one player detail, both set at construction.
 */
package com.ralrivo.hy.base.model;

public class PlayerInfoBean {
    public String name;
    public String value;

    public PlayerInfoBean(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
