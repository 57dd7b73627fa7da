package com.ralrivo.hy.base.model;

import java.util.List;

public class CommentListEntity {
    public List<CommentBean> good;
    public List<CommentBean> normal;
}
