/*
 * An id and a name; with no constructor, both start as null.
 */
package com.ralrivo.hy.base.model;

public class LackInfoBean {
    public String id;
    public String name;
}
