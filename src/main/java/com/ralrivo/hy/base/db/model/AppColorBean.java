/*
 * Persists one color record whose fields are all strings apart from the id, so the color and alpha
 * values stay text and any conversion to numbers is left to the code that reads them.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see AppColorBean_ and AppColorBeanCursor). */
@Entity
public class AppColorBean {

    /**
     * ObjectBox assigns the id: a record put with id 0 is inserted as new and receives its id,
     * while a nonzero id overwrites that record.
     */
    @Id
    private long id;
    private String type;
    private String navi_id;
    private String color_code;
    private String color_value;
    private String alpha_value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNavi_id() {
        return navi_id;
    }

    public void setNavi_id(String navi_id) {
        this.navi_id = navi_id;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getColor_value() {
        return color_value;
    }

    public void setColor_value(String color_value) {
        this.color_value = color_value;
    }

    public String getAlpha_value() {
        return alpha_value;
    }

    public void setAlpha_value(String alpha_value) {
        this.alpha_value = alpha_value;
    }
}
