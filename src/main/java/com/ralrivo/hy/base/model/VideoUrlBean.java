package com.ralrivo.hy.base.model;

public class VideoUrlBean {
    /** The playable address of a post's video. */
    public String url;
}
