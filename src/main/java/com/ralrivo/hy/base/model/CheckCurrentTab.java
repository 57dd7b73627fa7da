/*
 * Carries one tab index as an int, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class CheckCurrentTab {
    public int currentIndex;

    public CheckCurrentTab(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
