/*
 * A reply with its id, its text, its images and a slim author.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityCommentReplyBean {
    public String id;
    public UserBean user;
    public String content;
    public List<UploadImageBean> imgs;

    /**
     * The author here has only id, avatar and nickname, with no badge or labels.
     */
    public static class UserBean {
        public String id;
        public String avatar;
        public String nickname;
    }
}
