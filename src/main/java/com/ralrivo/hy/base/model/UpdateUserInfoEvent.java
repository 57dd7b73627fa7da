/*
 * Carries one UserInfoBean from the db model package, set at construction.
 */
package com.ralrivo.hy.base.model;

import com.ralrivo.hy.base.db.model.UserInfoBean;

public class UpdateUserInfoEvent {
    public UserInfoBean bean;

    public UpdateUserInfoEvent(UserInfoBean bean) {
        this.bean = bean;
    }
}
