/*
 * A user in a follow list, with a badge type, a follow state and labels.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class FollowListBean {
    public String id;
    public String avatar;
    public String nickname;
    public int user_badge_type;
    public int follow_state;
    public List<UserLabelsBean> user_labels;

    /**
     * Has the same name, image and font_color shape as the label types of other beans, but it is a
     * separate class.
     */
    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }
}
