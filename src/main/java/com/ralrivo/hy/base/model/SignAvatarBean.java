/*
 * Holds one avatar string; it has no constructor, so the field is assigned directly.
 */
package com.ralrivo.hy.base.model;

public class SignAvatarBean {
    public String avatar;
}
