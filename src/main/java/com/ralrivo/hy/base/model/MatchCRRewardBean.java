/*
 * A competition's rewards and results, together with a flag for whether the competition has ended.
 * Each entry is a list row whose layout is reward_type, and it lists rewarded warbands and
 * members.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class MatchCRRewardBean {
    public List<RewardAndResultBean> reward_and_result;
    public boolean competition_end;

    public boolean isCompetition_end() {
        return competition_end;
    }

    public static class RewardAndResultBean implements MultiItemEntity {
        public String reward_title;
        public String reward_content;
        public String result_message;
        /**
         * Warbands and members share the RewardMemberBean shape of id, logo, name, rank and
         * reward.
         */
        public List<RewardMemberBean> reward_warband;
        public List<RewardMemberBean> reward_member;
        public int reward_type;

        @Override
        public int getItemType() {
            return reward_type;
        }

        public static class RewardMemberBean {
            public String id;
            public String logo;
            public String name;
            public int rank;
            public String reward_content;
        }
    }
}
