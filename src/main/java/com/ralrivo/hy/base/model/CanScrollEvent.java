/*
 * Carries one scroll flag, set by the constructor; the field is public and not final.
 */
package com.ralrivo.hy.base.model;

public class CanScrollEvent {
    public boolean canScroll;

    public CanScrollEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
