/*
 * A community tool entry: a title, an icon and the LinkBean it leads to.
 */
package com.ralrivo.hy.base.model;

public class CommunityToolsListBean {
    public String title;
    public String icon;
    public LinkBean link;
}
