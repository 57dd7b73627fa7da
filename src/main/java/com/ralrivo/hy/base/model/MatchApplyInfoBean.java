/*
 * Two lists of users: those with a lack_info entry and those listed in repeat_apply_user_info.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchApplyInfoBean {
    public List<UserLackInfoBean> user_lack_info;
    public List<RepeatApplyUserInfoBean> repeat_apply_user_info;

    public static class UserLackInfoBean {
        public String avatar;
        public String name;
        /**
         * A code string; LackInfo.getName maps known codes to labels and returns any other code
         * unchanged.
         */
        public String lack_info;
    }

    public static class RepeatApplyUserInfoBean {
        public String avatar;
        public String name;
    }
}
