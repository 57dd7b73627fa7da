/*
 * Wraps one code string, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class MatchCRCodeBean {
    public String code;

    public MatchCRCodeBean(String code) {
        this.code = code;
    }
}
