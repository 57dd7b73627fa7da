/*
 * Holds a single up flag, false until set, read through isUp.
 */
package com.ralrivo.hy.base.model;

public class PostUpStatusBean {
    public boolean up;

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
