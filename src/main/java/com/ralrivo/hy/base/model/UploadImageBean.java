/*
 * A url with width and height as boxed Integers, so either of them may be null.
 */
package com.ralrivo.hy.base.model;

public class UploadImageBean {
    public String url;
    public Integer w;
    public Integer h;
}
