/*
 * An item whose type is given at construction; path, filename and url are assigned afterwards.
 */
package com.ralrivo.hy.base.model;

public class MultipleItem {
    public int type;
    public String path;
    public String filename;
    public String url;

    public MultipleItem(int type) {
        this.type = type;
    }
}
