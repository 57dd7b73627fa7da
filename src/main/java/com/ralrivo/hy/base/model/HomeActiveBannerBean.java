package com.ralrivo.hy.base.model;

/** The popup banner of the app's start (dialog_active_home_banner): its picture and where a tap leads. */
public class HomeActiveBannerBean {
    private boolean has_img_url;
    private String img_url;
    private boolean has_jump_link;
    private LinkBean jump_link;

    public boolean isHas_img_url() {
        return has_img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public boolean isHas_jump_link() {
        return has_jump_link;
    }

    public LinkBean getJump_link() {
        return jump_link;
    }
}
