package com.ralrivo.hy.base.model;

import java.util.List;

/**
 * Images a web page asks to browse: all of them and the one tapped.
 */
public class WebImageBean {
    private List<String> urls;
    private String selectedUrl;

    public List<String> getUrls() {
        return urls;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }
}
