/*
 * Wraps one boolean, can_modify, with a getter and a setter; it is false by default.
 */
package com.ralrivo.hy.base.model;

public class TeamModifyBean {
    public boolean can_modify;

    public boolean isCan_modify() {
        return can_modify;
    }

    public void setCan_modify(boolean can_modify) {
        this.can_modify = can_modify;
    }
}
