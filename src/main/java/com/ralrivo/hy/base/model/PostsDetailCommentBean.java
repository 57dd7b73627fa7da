package com.ralrivo.hy.base.model;

/**
 * A comment a post page hands over: the comment tapped, and the thread's current comment.
 */
public class PostsDetailCommentBean {
    public CommentBean data;
    public CommentBean current;

    public CommentBean getCurrent() {
        return current;
    }
}
