/*
 * Holds update details as an ObjectBox record: a version string, an int update type, a download
 * link and a description text, each with a plain getter and setter.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see UpdateInfoBean_ and UpdateInfoBeanCursor). */
@Entity
public class UpdateInfoBean {

    @Id
    private long id;
    /**
     * Kept as text; nothing here parses or compares versions.
     */
    private String latest_version;
    /**
     * Primitive int, so an unset value reads 0 and can't be told apart from an explicit 0.
     */
    private int update_type;
    private String download_link;
    /**
     * May be null like the other strings; no length or format rule applies here.
     */
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
