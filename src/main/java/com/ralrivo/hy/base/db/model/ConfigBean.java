/*
 * Persists one record of configuration values, all kept as strings, including token_valid and the
 * show_mobile flags; nothing here converts them, so readers compare or parse the strings
 * themselves. ObjectBox identifies properties by name unless a UID is pinned, so renaming a field
 * makes the store treat it as a new property, and the value stored under the old name is no longer
 * read into it.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see ConfigBean_ and ConfigBeanCursor). */
@Entity
public class ConfigBean {

    /**
     * Managed by ObjectBox: 0 inserts a new record, so the saved id must be reused for a put to
     * update the existing config rather than add a second one.
     */
    @Id
    private long id;
    private String token_valid;
    private String show_mobile_h5_user_data;
    private String show_mobile_match_live;
    private String show_mobile_h5_team_survey;
    private String show_mobile_h5_schedule_survey;
    private String device_no;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken_valid() {
        return token_valid;
    }

    public void setToken_valid(String token_valid) {
        this.token_valid = token_valid;
    }

    public String getShow_mobile_h5_user_data() {
        return show_mobile_h5_user_data;
    }

    public void setShow_mobile_h5_user_data(String show_mobile_h5_user_data) {
        this.show_mobile_h5_user_data = show_mobile_h5_user_data;
    }

    public String getShow_mobile_match_live() {
        return show_mobile_match_live;
    }

    public void setShow_mobile_match_live(String show_mobile_match_live) {
        this.show_mobile_match_live = show_mobile_match_live;
    }

    public String getShow_mobile_h5_team_survey() {
        return show_mobile_h5_team_survey;
    }

    public void setShow_mobile_h5_team_survey(String show_mobile_h5_team_survey) {
        this.show_mobile_h5_team_survey = show_mobile_h5_team_survey;
    }

    public String getShow_mobile_h5_schedule_survey() {
        return show_mobile_h5_schedule_survey;
    }

    public void setShow_mobile_h5_schedule_survey(String show_mobile_h5_schedule_survey) {
        this.show_mobile_h5_schedule_survey = show_mobile_h5_schedule_survey;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }
}
