/*
 * A list of awards, each made of a title and its content text.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchAwardsEntity {
    public List<AwardListBean> award_list;

    public static class AwardListBean {
        public String title;
        public String content;
    }
}
