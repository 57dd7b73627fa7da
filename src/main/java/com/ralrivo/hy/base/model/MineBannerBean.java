/*
 * A banner with an image URL and a jump link. The two has_ flags state whether img_url and
 * jump_link are present, so check them before reading those fields.
 */
package com.ralrivo.hy.base.model;

public class MineBannerBean {
    public boolean has_jump_link;
    public boolean has_img_url;
    public String img_url;
    public LinkBean jump_link;

    public boolean isHas_jump_link() {
        return has_jump_link;
    }

    public void setHas_jump_link(boolean has_jump_link) {
        this.has_jump_link = has_jump_link;
    }

    public boolean isHas_img_url() {
        return has_img_url;
    }

    public void setHas_img_url(boolean has_img_url) {
        this.has_img_url = has_img_url;
    }
}
