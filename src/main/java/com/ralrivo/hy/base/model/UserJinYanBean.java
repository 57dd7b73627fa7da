package com.ralrivo.hy.base.model;

public class UserJinYanBean {
    public boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
