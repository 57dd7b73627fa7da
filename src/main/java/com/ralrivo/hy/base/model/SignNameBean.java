/*
 * Wraps one nickname string passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class SignNameBean {
    public String nickname;

    public SignNameBean(String nickname) {
        this.nickname = nickname;
    }
}
