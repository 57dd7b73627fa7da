/*
 * The same three token and nickname fields as SignInBean, in a separate type.
 */
package com.ralrivo.hy.base.model;

public class SignUPBean {
    public String access_token;
    public String refresh_token;
    public String nickname;
}
