/*
 * Carries one integer total, which its only constructor sets.
 */
package com.ralrivo.hy.base.model;

public class UnreadEvent {
    public int total;

    public UnreadEvent(int total) {
        this.total = total;
    }
}
