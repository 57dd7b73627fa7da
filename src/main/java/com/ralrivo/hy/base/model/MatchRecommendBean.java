/*
 * A recommended competition level, its id, and the competitions listed under it.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchRecommendBean {
    public String competition_level;
    public String competition_level_id;
    public List<MatchItemBean> competition_list;
}
