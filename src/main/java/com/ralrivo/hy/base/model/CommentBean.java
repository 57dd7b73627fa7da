package com.ralrivo.hy.base.model;

import java.util.List;

/**
 * A comment with its first replies and its up-vote state.
 */
public class CommentBean extends CommentPrarentBean {
    public String id;
    public UserBean user;
    public String content;
    public List<UploadImageBean> imgs;
    public int ud_status;
    public int up;
    public int updown;
    public String height;
    public String created_at;
    public List<ReplyBean> reply;
    public boolean has_more;
    public int comment_count;
}
