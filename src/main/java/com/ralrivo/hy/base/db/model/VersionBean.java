package com.ralrivo.hy.base.db.model;

/** Reply of the version check: whether a newer version exists, and what it is. */
public class VersionBean {
    public Boolean has_new_version;
    public UpdateInfoBean update_info;
}
