/*
 * A header's style: whether it is native, a theme, a float alpha for the navigation bar and a
 * background colour string.
 */
package com.ralrivo.hy.base.model;

public class HeaderStatusBean {
    public boolean is_native;
    public String theme;
    public float navi_alpha;
    public String navi_bg_color;

    /**
     * Reads the same field that direct access reads; setIs_native writes it.
     */
    public boolean isIs_native() {
        return is_native;
    }

    public void setIs_native(boolean is_native) {
        this.is_native = is_native;
    }
}
