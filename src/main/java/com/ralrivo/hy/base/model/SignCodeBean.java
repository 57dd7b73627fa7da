/*
 * Pairs an account with a code; both are given to the constructor.
 */
package com.ralrivo.hy.base.model;

public class SignCodeBean {
    public String account;
    public String code;

    public SignCodeBean(String account, String code) {
        this.account = account;
        this.code = code;
    }
}
