/*
 * A footer's author, comment, title, summary, url and image, plus a boxed collected flag that may
 * be null.
 */
package com.ralrivo.hy.base.model;

public class FooterInfoBean {
    public String author;
    public String comment;
    public Boolean collected;
    public String input;
    public String title;
    public String summary;
    public String url;
    public String img;
}
