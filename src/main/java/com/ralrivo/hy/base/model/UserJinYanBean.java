/*
 * A muted flag with a getter and a setter, plus region_id and msg strings.
 */
package com.ralrivo.hy.base.model;

public class UserJinYanBean {
    public boolean muted;
    public String region_id;
    public String msg;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
