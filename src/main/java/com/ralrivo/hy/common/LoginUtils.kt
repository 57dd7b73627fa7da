/*
 * Top-level login helpers. A user counts as logged in when the stored user_access_token is
 * non-empty, and user info is read from ObjectBox.
 */
package com.ralrivo.hy.common

import android.text.TextUtils
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/**
 * 是否登录
 */
fun isLogin(): Boolean {
    return !TextUtils.isEmpty(SPFactory.getFixSp().getString("user_access_token", ""))
}

/**
 * 获取用户信息
 */
fun getUserInfo(): UserInfoBean? {
    //用户信息
    val userInfoBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
    // Returns null when no UserInfoBean is stored; if several are stored, only the first found is
    // returned.
    return userInfoBox.query().build().findFirst()
}
