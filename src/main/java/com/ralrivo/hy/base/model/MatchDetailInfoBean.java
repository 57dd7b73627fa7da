/*
 * A competition's detail: its game and id at the top level, and under league_info its name,
 * status, entry rules, fee, contacts, texts, times, members, map, rewards and ranks. Times are
 * split between long fields and preformatted strings. Each of the four boolean flags has is and
 * set accessors beside its public field, and they read and write that same field. Rank entries are
 * list rows whose layout is rank_type.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class MatchDetailInfoBean {
    public String game_id;
    public String game_name;
    public String competition_id;
    public int competition_type;
    public LeagueInfoBean league_info;

    public static class LeagueInfoBean {
        public String name;
        public String logo;
        public String real_name;
        public String area_name;
        /**
         * Repeats a game id next to the top-level game_id field of the outer class.
         */
        public String game_id;
        public int status;
        public int play_mode;
        public String game_mode;
        public int server_region;
        public int capacity;
        public int join_number;
        public boolean is_apply;
        public boolean is_apply_secret;
        public String secret_desc;
        public boolean has_settle_delay;
        /**
         * The flag and community_discuss_link are independent fields, so the link may be set or
         * null whatever the flag holds.
         */
        public boolean has_community_discuss_link;
        public LinkBean community_discuss_link;
        public ChargeInfoBean charge_info;
        public LeagueContactInfoBean league_contact_info;
        public String introduction;
        public String rules;
        public String award;
        public String organizer;
        public String organizer_image;
        public int endpoint;
        /**
         * start_time, end_time and the apply times are longs, while match_start_time and
         * match_end_time are strings.
         */
        public long start_time;
        public long end_time;
        public long apply_start_time;
        public long apply_end_time;
        public long apply_remain_time;
        public String match_start_time;
        public String match_end_time;
        /**
         * Members and warbands share LeagueMemberBean, which has an id, a logo and a name.
         */
        public List<LeagueMemberBean> league_member;
        public List<LeagueMemberBean> league_warband;
        public MapInfoBean map_info;
        public List<RewardListBean> reward_list;
        public List<RankInfoBean> rank_info;

        public boolean isIs_apply() {
            return is_apply;
        }

        public void setIs_apply(boolean is_apply) {
            this.is_apply = is_apply;
        }

        public boolean isIs_apply_secret() {
            return is_apply_secret;
        }

        public void setIs_apply_secret(boolean is_apply_secret) {
            this.is_apply_secret = is_apply_secret;
        }

        public boolean isHas_settle_delay() {
            return has_settle_delay;
        }

        public void setHas_settle_delay(boolean has_settle_delay) {
            this.has_settle_delay = has_settle_delay;
        }

        public boolean isHas_community_discuss_link() {
            return has_community_discuss_link;
        }

        public void setHas_community_discuss_link(boolean has_community_discuss_link) {
            this.has_community_discuss_link = has_community_discuss_link;
        }

        public static class ChargeInfoBean {
            /**
             * Both type and point are ints, so each is 0 until set.
             */
            public int type;
            public int point;
        }

        public static class LeagueContactInfoBean {
            public String manager_qq;
            public String official_qq;
            public String official_qq_key;
            public String official_qq_key_android;
        }

        public static class LeagueMemberBean {
            public String id;
            public String logo;
            public String name;
        }

        public static class RewardListBean {
            public String title;
            public String content;
        }

        public static class RankInfoBean implements MultiItemEntity {
            public int rank_type;
            public String title;
            public String user_id;
            public String user_name;
            public String user_logo;

            @Override
            public int getItemType() {
                // Returns rank_type unchanged, so every rank_type value needs a matching row
                // layout.
                return rank_type;
            }
        }
    }

    /**
     * MapInfoBean and MapItemsBean are nested in the outer class rather than in LeagueInfoBean,
     * even though map_info is a LeagueInfoBean field.
     */
    public static class MapInfoBean {
        public List<MapItemsBean> map_items;
    }

    public static class MapItemsBean {
        public String map_name;
        public String map_image_url;
        public String mode_icon_url;
    }
}
