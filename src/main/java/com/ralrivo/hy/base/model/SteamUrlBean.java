/*
 * Holds one public string, steam_url, which its only constructor sets.
 */
package com.ralrivo.hy.base.model;

public class SteamUrlBean {
    public String steam_url;

    public SteamUrlBean(String steam_url) {
        this.steam_url = steam_url;
    }
}
