/*
 * A list of ads, each with an id, an image and a LinkBean target.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class AdEntity {
    public List<AdsBean> ads;

    public static class AdsBean {
        public String id;
        public String image;
        public LinkBean link;
    }
}
