package com.ralrivo.hy.base.model;

public class FooterInfoBean {
    public String title;
    public String summary;
    public String url;
    public String img;
}
