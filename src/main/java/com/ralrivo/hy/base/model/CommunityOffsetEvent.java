/*
 * Carries a scroll offset together with its minimum and its total scroll range, all ints passed to
 * the constructor.
 */
package com.ralrivo.hy.base.model;

public class CommunityOffsetEvent {
    public int offset;
    public int minOffset;
    public int totalScrollRange;

    public CommunityOffsetEvent(int offset, int minOffset, int totalScrollRange) {
        this.offset = offset;
        this.minOffset = minOffset;
        this.totalScrollRange = totalScrollRange;
    }
}
