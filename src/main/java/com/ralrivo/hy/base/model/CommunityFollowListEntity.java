/*
 * A list of followed posts with a status and a boxed recommend flag that may be null.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityFollowListEntity {
    public Boolean need_recommend;
    public String status;
    public List<CommunityListItemBean> list;
}
