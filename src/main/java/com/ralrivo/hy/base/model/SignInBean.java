/*
 * Access token, refresh token and nickname: the same three fields as SignUPBean.
 */
package com.ralrivo.hy.base.model;

public class SignInBean {
    public String access_token;
    public String refresh_token;
    public String nickname;
}
