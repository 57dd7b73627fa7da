/*
 * Holds one public image_url string, which stays null until it is set.
 */
package com.ralrivo.hy.base.model;

public class TeamLogoUrlBodyBean {
    public String image_url;
}
