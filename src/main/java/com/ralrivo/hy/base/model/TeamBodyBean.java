/*
 * Holds a name and a logo string, both set by its only constructor.
 */
package com.ralrivo.hy.base.model;

public class TeamBodyBean {
    public String name;
    public String logo;

    public TeamBodyBean(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }
}
