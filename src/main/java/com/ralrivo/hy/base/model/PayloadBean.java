/*
 * A message payload: id, type, title, content, image suffix, creation time, origin id and link,
 * plus the comment, its origin, and the post's title and thumbnail.
 */
package com.ralrivo.hy.base.model;

public class PayloadBean {
    public String id;
    public String type;
    public String title;
    public String content;
    public String img_suffix;
    public String created_at;
    public String origin_id;
    public LinkBean link;
    /**
     * Inside this class, CommentBean names the nested type below, which hides the package's
     * top-level CommentBean.
     */
    public CommentBean comment;
    public CommentBean origin;
    public PostTitleAndThumbBean post_title_and_thumb;

    public static class CommentBean {
        public String id;
        public String pid;
        public String ptype;
        public String type;
        public String contentX;
        public String img_suffix;
    }

    public static class PostTitleAndThumbBean {
        public String title;
        public UploadImageBean thumb;
    }
}
