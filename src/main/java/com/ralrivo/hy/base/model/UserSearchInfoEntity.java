/*
 * Holds two lists of search hits. UserInfoBean here resolves to the nested class below, not to the
 * db model type of the same name.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class UserSearchInfoEntity {
    public List<UserInfoBean> user_info;
    public List<UserInfoBean> cr_info;

    public static class UserInfoBean {
        public String user_id;
        public String name;
        public String cr_name;
        public String avatar;
    }
}
