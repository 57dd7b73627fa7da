/*
 * Pairs a post id with an up flag. The constructor sets both, and setUp can change the flag
 * afterwards.
 */
package com.ralrivo.hy.base.model;

public class RefreshUpState {
    public String postId;
    public boolean up;

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public RefreshUpState(String postId, boolean isUp) {
        this.postId = postId;
        this.up = isUp;
    }
}
