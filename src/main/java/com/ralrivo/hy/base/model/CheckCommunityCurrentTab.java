/*
 * Pairs a navigation id with a tab id, both strings passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class CheckCommunityCurrentTab {
    public String navId;
    public String tabId;

    public CheckCommunityCurrentTab(String navId, String tabId) {
        this.navId = navId;
        this.tabId = tabId;
    }
}
