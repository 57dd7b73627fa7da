package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityFollowListEntity {
    public String status;
    public List<CommunityListItemBean> list;
}
