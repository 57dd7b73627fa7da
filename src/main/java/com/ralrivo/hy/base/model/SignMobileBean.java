/*
 * Wraps one mobile number string passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class SignMobileBean {
    public String mobile;

    public SignMobileBean(String mobile) {
        this.mobile = mobile;
    }
}
