package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityFollowListEntity {
    public Boolean need_recommend;
    public String status;
    /** Whether users to follow are offered under the list. */
    public boolean need_recommend;
    public List<CommunityListItemBean> list;
}
