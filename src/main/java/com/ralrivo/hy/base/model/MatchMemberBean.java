/*
 * A competition member's id, logo, name, badge type and labels; each label has a name, an image
 * and a font color.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchMemberBean {
    public String id;
    public String logo;
    public String name;
    public int user_badge_type;
    public List<UserLabelsBean> user_labels;

    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }
}
