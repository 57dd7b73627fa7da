/*
 * One filter choice: a type, a value and whether it is selected.
 */
package com.ralrivo.hy.base.model;

public class CommunityFilterBean {
    public String type;
    public String value;
    public boolean is_select;
}
