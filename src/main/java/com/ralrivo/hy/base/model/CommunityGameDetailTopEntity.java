/*
 * A community's name, posting rule, post count and weekly flag, together with its pinned top
 * posts.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityGameDetailTopEntity {
    public String name;
    public String posts_rule;
    public Boolean has_weekly;
    /**
     * An int, unlike the other count fields of these beans, which are strings.
     */
    public int posts_count;
    public List<TopBean> top;

    public static class TopBean {
        public List<String> tags;
        public String posts_title;
        /**
         * A plain flag with isLine and setLine accessors; it is false until set.
         */
        public boolean line;
        public String posts_id;

        public boolean isLine() {
            return line;
        }

        public void setLine(boolean line) {
            this.line = line;
        }
    }
}
