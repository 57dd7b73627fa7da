/*
 * Wraps one account string passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class SignAccountBean {
    public String account;

    public SignAccountBean(String account) {
        this.account = account;
    }
}
