/*
 * A password and a password_token, both Strings passed to the constructor in that order.
 */
package com.ralrivo.hy.base.model;

public class SignUpPwdBean {
    public String password;
    public String password_token;

    public SignUpPwdBean(String password, String password_token) {
        this.password = password;
        this.password_token = password_token;
    }
}
