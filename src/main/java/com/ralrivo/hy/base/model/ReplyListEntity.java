/*
 * A comment with its list of replies, and the comment count as a string.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class ReplyListEntity {
    public CommentBean origin;
    public List<ReplyBean> reply;
    public String comment_count;
}
