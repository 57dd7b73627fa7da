/*
 * Holds one logo string, which its only constructor sets.
 */
package com.ralrivo.hy.base.model;

public class TeamLogoBodyBean {
    public String logo;

    public TeamLogoBodyBean(String logo) {
        this.logo = logo;
    }
}
