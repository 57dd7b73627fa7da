/*
 * Stores a nullable hide flag, a nullable int tip_type and a tip string together as one ObjectBox
 * record.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see WelfareNaviBean_ and WelfareNaviBeanCursor). */
@Entity
public class WelfareNaviBean {

    /**
     * Store key, 0 until the store assigns one.
     */
    @Id
    private long id;
    /**
     * Boxed Boolean and Integer, so null means the field was left unset, and the cursor then
     * writes nothing for that slot.
     */
    private Boolean hide;
    private Integer tip_type;
    private String tip;

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public Boolean getHide() {
        return hide;
    }


    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public Integer getTip_type() {
        return tip_type;
    }


    public void setTip_type(Integer tip_type) {
        this.tip_type = tip_type;
    }

    public String getTip() {
        return tip;
    }


    public void setTip(String tip) {
        this.tip = tip;
    }
}
