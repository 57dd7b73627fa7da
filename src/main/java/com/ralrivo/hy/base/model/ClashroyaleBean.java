/*
 * Pairs a CR openid with its token, both passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class ClashroyaleBean {
    public String openid;
    public String token;

    public ClashroyaleBean(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }
}
