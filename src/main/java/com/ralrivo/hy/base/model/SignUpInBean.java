/*
 * Account, password and code, set by the constructor. All three are Strings, so the argument order
 * must match.
 */
package com.ralrivo.hy.base.model;

public class SignUpInBean {
    public String account;
    public String password;
    public String code;

    public SignUpInBean(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
    }
}
