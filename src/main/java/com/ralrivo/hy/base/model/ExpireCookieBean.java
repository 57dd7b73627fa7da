/*
 * A cookie's key and value, with an end time kept as a string.
 */
package com.ralrivo.hy.base.model;

public class ExpireCookieBean {
    public String key;
    public String value;
    public String endTime;
}
