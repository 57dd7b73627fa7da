/*
 * Carries one list position, given to the constructor.
 */
package com.ralrivo.hy.base.model;

public class ShowGoTopIconEvent2 {
    public int lastItemPosition;

    public ShowGoTopIconEvent2(int lastItemPosition) {
        this.lastItemPosition = lastItemPosition;
    }
}
