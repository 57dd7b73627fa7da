/*
 * A list of chest items, each a name with an int index.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchCRChestBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String name;
        public int index;
    }
}
