/*
 * Holds an account with a new code and an old code, all three set by its only constructor.
 */
package com.ralrivo.hy.base.model;

public class modifyAccountBean {
    public String account;
    public String code;
    public String old_code;

    public modifyAccountBean(String account, String code, String old_code) {
        this.account = account;
        this.code = code;
        this.old_code = old_code;
    }
}
