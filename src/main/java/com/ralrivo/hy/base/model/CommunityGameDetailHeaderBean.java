/*
 * A game community's header: a big image, a name and a colour string.
 */
package com.ralrivo.hy.base.model;

public class CommunityGameDetailHeaderBean {
    public String big_img;
    public String name;
    public String community_color;
}
