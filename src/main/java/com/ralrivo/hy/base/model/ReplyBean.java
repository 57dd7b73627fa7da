package com.ralrivo.hy.base.model;

import java.util.List;

/**
 * A reply inside a comment's thread, and the user it answers.
 */
public class ReplyBean extends CommentPrarentBean {
    public String id;
    public UserBean user;
    public UserBean reply_to_user;
    public String content;
    public List<UploadImageBean> imgs;
    public int ud_status;
    public int up;
    public int updown;
    public String created_at;
}
