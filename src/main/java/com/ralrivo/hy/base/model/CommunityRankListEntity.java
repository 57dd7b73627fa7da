/*
 * A list of rank boards, each with a type, a title, an image, the user's own rank, its top users
 * and a link.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityRankListEntity {
    public List<ListBean> list;

    public static class ListBean {
        public String type;
        public String image;
        public String title;
        public String my_rank;
        public List<RankUserListBean> rank_user_list;
        public LinkBean link;

        public static class RankUserListBean {
            public String avatar;
            public String nickname;
            public String user_id;

            /**
             * Returns the public avatar field unchanged; the field can also be read directly.
             */
            public String getAvatar() {
                return avatar;
            }
        }
    }
}
