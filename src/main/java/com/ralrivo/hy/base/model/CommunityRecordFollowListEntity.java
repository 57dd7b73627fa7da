/*
 * A list of recommended follows, each one a CommunityRecFollowBean row.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityRecordFollowListEntity {
    public List<CommunityRecFollowBean> list;
}
