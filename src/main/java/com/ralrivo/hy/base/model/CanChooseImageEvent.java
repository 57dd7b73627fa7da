/*
 * Carries one flag, which can be read as the field itself or through isCan and setCan.
 */
package com.ralrivo.hy.base.model;

public class CanChooseImageEvent {
    public boolean can;

    public boolean isCan() {
        return can;
    }

    public void setCan(boolean can) {
        this.can = can;
    }
}
