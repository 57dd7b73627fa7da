package com.ralrivo.hy.base.model;

import java.util.List;

public class CommentListEntity {
    public List<CommentBean> good;
    public List<CommentBean> normal;
    /** The comment a thread was opened at (asked for with cur_comment). */
    public CommentBean current;
    public String comment_count;
}
