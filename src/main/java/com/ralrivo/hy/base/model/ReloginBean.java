/*
 * Holds a single relogin flag, false by default, with isRelogin and setRelogin.
 */
package com.ralrivo.hy.base.model;

public class ReloginBean {
    public boolean relogin;

    public boolean isRelogin() {
        return relogin;
    }

    public void setRelogin(boolean relogin) {
        this.relogin = relogin;
    }
}
