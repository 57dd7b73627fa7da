package com.ralrivo.hy.base.model;

import java.util.List;

/**
 * Body of a new comment or reply: its text, at most one image, the comment it belongs to, the
 * reply it answers and that reply's author.
 */
public class CommentPostBean {
    private String content;
    private List<UploadImageBean> imgs;
    private String origin;
    private String from;
    private String reply_to_user;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(List<UploadImageBean> imgs) {
        this.imgs = imgs;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReply_to_user(String reply_to_user) {
        this.reply_to_user = reply_to_user;
    }
}
