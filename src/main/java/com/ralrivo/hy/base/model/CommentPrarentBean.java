package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of a comment thread: the comment itself, a reply, or a separator or title row; type
 * picks the row's layout. Comments and replies share their author's shape.
 */
public class CommentPrarentBean implements MultiItemEntity {
    public int type;

    @Override
    public int getItemType() {
        return type;
    }

    public static class UserBean {
        public String id;
        public String avatar;
        public String nickname;
        public int user_badge_type;
        public List<UserLabelsBean> user_labels;
    }

    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }
}
