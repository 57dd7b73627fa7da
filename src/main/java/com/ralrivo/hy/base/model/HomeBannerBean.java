/*
 * A home banner: an id, an image, a type string and its ParamsBean.
 */
package com.ralrivo.hy.base.model;

public class HomeBannerBean {
    public String id;
    public ParamsBean params;
    public String image;
    public String type;
}
