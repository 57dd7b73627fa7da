/*
 * Wraps a list of banners, each one a HomeBannerBean.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchBannerEntity {
    public List<HomeBannerBean> banners;
}
