package com.ralrivo.hy.base.model;

public class PostsPostBean {
    public String title;
    public String region;
    public String nav_id;
    public String type;
    public String content;
    /** A video post's link (the server resolves the playable address from it). */
    public String input;
}
