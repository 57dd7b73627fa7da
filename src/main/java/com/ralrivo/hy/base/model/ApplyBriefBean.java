/*
 * Names a user and a type next to brief data that is held untyped, as Object.
 */
package com.ralrivo.hy.base.model;

public class ApplyBriefBean {
    public String userId;
    public String userName;
    public Object briefData;
    public String type;
}
