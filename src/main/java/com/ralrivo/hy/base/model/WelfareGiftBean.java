/*
 * A hide flag with a getter and a setter, plus max_cash as text.
 */
package com.ralrivo.hy.base.model;

public class WelfareGiftBean {
    public boolean hide;
    public String max_cash;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
