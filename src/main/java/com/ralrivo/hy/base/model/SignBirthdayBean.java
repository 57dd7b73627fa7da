/*
 * Wraps one birthday string, stored exactly as the caller passes it.
 */
package com.ralrivo.hy.base.model;

public class SignBirthdayBean {
    public String birthday;

    public SignBirthdayBean(String birthday) {
        this.birthday = birthday;
    }
}
