/*
 * A title name with a follow flag, read through isFollow and set through setFollow.
 */
package com.ralrivo.hy.base.model;

public class MineTitleBean {
    public String titleName;
    public boolean follow;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
