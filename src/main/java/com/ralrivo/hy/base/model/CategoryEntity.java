/*
 * A list of categories, each with display text, an unread count and a numeric type.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CategoryEntity {
    public List<CategoriesBean> categories;

    public static class CategoriesBean {
        public String avatar;
        public String name;
        public String summary;
        public String human_update_time;
        /**
         * An int, so it stays 0 until it is set.
         */
        public int unread_num;
        public String user_category_id;
        public int category_type;
    }
}
