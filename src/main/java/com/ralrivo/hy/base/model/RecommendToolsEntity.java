/*
 * Recommended tools for a navigation id: logo, title and their tabs.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class RecommendToolsEntity {
    public String navId;
    public String logo;
    public String title;
    public List<NavigationCommunityEntity.TabsBean> tabs;
}
