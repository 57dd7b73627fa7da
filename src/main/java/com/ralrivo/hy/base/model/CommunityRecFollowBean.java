package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A recommended user to follow, shown with their latest post; the row takes that post's type.
 */
public class CommunityRecFollowBean implements MultiItemEntity {
    public List<DetailBean> detail;
    /** 1: a post row, 3: a row of users. */
    public int container;

    @Override
    public int getItemType() {
        return detail != null && !detail.isEmpty() && detail.get(0).info != null ? detail.get(0).info.getItemType() : 0;
    }

    public static class DetailBean {
        public CommunityListItemBean info;
    }
}
