package com.ralrivo.hy.base.db.model;

/** A signed upload form for the image host: where (host, dir) and the form's credentials. */
public class OssTokenBean {
    public String accessid;
    public String policy;
    public String signature;
    public String dir;
    public String host;
    public long expire;
}
