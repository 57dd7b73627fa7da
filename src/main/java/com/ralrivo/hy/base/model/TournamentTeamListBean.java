/*
 * One team entry: a user id, name, logo, badge type and a list of labels. It is Serializable, so
 * Parcel can write it inside a list.
 */
package com.ralrivo.hy.base.model;

import java.io.Serializable;
import java.util.List;

public class TournamentTeamListBean implements Serializable {
    public String user_id;
    public String name;
    public String logo;
    public int user_badge_type;
    public List<UserLabelsBean> user_labels;

    /**
     * This type must stay Serializable, because serializing a team entry also serializes every
     * label in user_labels.
     */
    public static class UserLabelsBean implements Serializable {
        public String name;
        public String image;
        public String font_color;
    }
}
