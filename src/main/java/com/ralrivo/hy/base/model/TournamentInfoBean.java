/*
 * Holds one tournament's details and passes them between components as a Parcel. writeToParcel
 * writes all 34 fields with Parcel.writeValue in a fixed order. The Parcel constructor, called
 * through CREATOR, reads them back in that same order, unboxes numbers and flags, and falls back
 * to 0 or false on null. Object and list fields go through writeValue's generic handling, so the
 * nested beans must stay Serializable, or otherwise writable by Parcel, for parcelling to work.
 */
package com.ralrivo.hy.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class TournamentInfoBean implements Parcelable {
    public String id;
    public String name;
    public String game_id;
    public int join_type;
    public String mobile_logo;
    public int endpoint;
    /**
     * The six time fields and remain_time travel as boxed Long values. Changing one of them to int
     * would also require changing the matching cast in the Parcel constructor.
     */
    public long start_time;
    public long end_time;
    public long apply_start_time;
    public long apply_end_time;
    public long match_start_time;
    public long match_end_time;
    public int current_time_status;
    public long remain_time;
    public int user_join_status;
    public String organizer;
    public String organizer_logo;
    public String official_qq;
    public String official_qq_key_android;
    public String manger_qq;
    public int teams;
    public int capacity;
    public String introduction;
    public String rules;
    public String award;
    public boolean is_open_apply;
    public boolean is_join;
    public boolean can_join;
    public boolean has_community_discuss_link;
    /**
     * This field is parcelled with writeValue, so it must be null or of a type Parcel.writeValue
     * accepts, such as Parcelable or Serializable; any other class makes writeToParcel throw a
     * RuntimeException.
     */
    public LinkBean community_discuss_link;
    public ScheduleRoundBean schedule_round;
    /**
     * Each list is written element by element through writeValue. All three element types
     * implement Serializable, so each entry is serialized and then read back as a new object.
     */
    public List<TournamentTopListBean> top_list;
    public List<TournamentTeamListBean> team_list;
    public List<TournamentAwardListBean> award_list;

    /**
     * JavaBean-style accessors for the four boolean flags. The fields are also public, so both
     * paths reach the same value.
     */
    public boolean isIs_open_apply() {
        return is_open_apply;
    }

    public void setIs_open_apply(boolean is_open_apply) {
        this.is_open_apply = is_open_apply;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public boolean isCan_join() {
        return can_join;
    }

    public void setCan_join(boolean can_join) {
        this.can_join = can_join;
    }

    public boolean isHas_community_discuss_link() {
        return has_community_discuss_link;
    }

    public void setHas_community_discuss_link(boolean has_community_discuss_link) {
        this.has_community_discuss_link = has_community_discuss_link;
    }

    /**
     * No-argument constructor: every field keeps its Java default of null, 0 or false until it is
     * set.
     */
    public TournamentInfoBean() {
    }

    /**
     * Reads exactly the 34 values that writeToParcel writes, in the same order. Inserting,
     * removing or reordering a field on one side only shifts every later value into the wrong
     * field, which usually ends in a ClassCastException. The unchecked warning covers the list
     * casts at the end.
     */
    @SuppressWarnings("unchecked")
    protected TournamentInfoBean(Parcel in) {
        id = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        name = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        game_id = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        // writeValue boxes the int join_type to Integer, so it is cast back as Integer and then
        // unboxed. A written 2 reads back as 2, and a stored null becomes 0.
        Integer v_join_type = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        join_type = v_join_type == null ? 0 : v_join_type;
        mobile_logo = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        Integer v_endpoint = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        endpoint = v_endpoint == null ? 0 : v_endpoint;
        // Long fields come back as Long. Casting one to Integer instead would throw a
        // ClassCastException, so each cast type must match the field's declared type.
        Long v_start_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        start_time = v_start_time == null ? 0L : v_start_time;
        Long v_end_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        end_time = v_end_time == null ? 0L : v_end_time;
        Long v_apply_start_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        apply_start_time = v_apply_start_time == null ? 0L : v_apply_start_time;
        Long v_apply_end_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        apply_end_time = v_apply_end_time == null ? 0L : v_apply_end_time;
        Long v_match_start_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        match_start_time = v_match_start_time == null ? 0L : v_match_start_time;
        Long v_match_end_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        match_end_time = v_match_end_time == null ? 0L : v_match_end_time;
        Integer v_current_time_status = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        current_time_status = v_current_time_status == null ? 0 : v_current_time_status;
        Long v_remain_time = (Long) in.readValue(TournamentInfoBean.class.getClassLoader());
        remain_time = v_remain_time == null ? 0L : v_remain_time;
        Integer v_user_join_status = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        user_join_status = v_user_join_status == null ? 0 : v_user_join_status;
        organizer = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        organizer_logo = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        official_qq = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        official_qq_key_android = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        manger_qq = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        Integer v_teams = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        teams = v_teams == null ? 0 : v_teams;
        Integer v_capacity = (Integer) in.readValue(TournamentInfoBean.class.getClassLoader());
        capacity = v_capacity == null ? 0 : v_capacity;
        introduction = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        rules = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        award = (String) in.readValue(TournamentInfoBean.class.getClassLoader());
        // Flags come back as Boolean, and a null read leaves the flag false.
        Boolean v_is_open_apply = (Boolean) in.readValue(TournamentInfoBean.class.getClassLoader());
        is_open_apply = v_is_open_apply == null ? false : v_is_open_apply;
        Boolean v_is_join = (Boolean) in.readValue(TournamentInfoBean.class.getClassLoader());
        is_join = v_is_join == null ? false : v_is_join;
        Boolean v_can_join = (Boolean) in.readValue(TournamentInfoBean.class.getClassLoader());
        can_join = v_can_join == null ? false : v_can_join;
        Boolean v_has_community_discuss_link = (Boolean) in.readValue(TournamentInfoBean.class.getClassLoader());
        has_community_discuss_link = v_has_community_discuss_link == null ? false : v_has_community_discuss_link;
        // readValue rebuilds the object with this class's loader. The cast must match the type
        // that writeValue stored, and a null field stays null.
        community_discuss_link = (LinkBean) in.readValue(TournamentInfoBean.class.getClassLoader());
        schedule_round = (ScheduleRoundBean) in.readValue(TournamentInfoBean.class.getClassLoader());
        // This cast does not check the element type; the list that comes back holds whatever
        // elements were written.
        top_list = (List<TournamentTopListBean>) in.readValue(TournamentInfoBean.class.getClassLoader());
        team_list = (List<TournamentTeamListBean>) in.readValue(TournamentInfoBean.class.getClassLoader());
        award_list = (List<TournamentAwardListBean>) in.readValue(TournamentInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must match the read order in the Parcel
        // constructor one for one.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(game_id);
        // Primitive fields are autoboxed here, so each is written with a type tag that readValue
        // uses to return an Integer, Long or Boolean.
        dest.writeValue(join_type);
        dest.writeValue(mobile_logo);
        dest.writeValue(endpoint);
        dest.writeValue(start_time);
        dest.writeValue(end_time);
        dest.writeValue(apply_start_time);
        dest.writeValue(apply_end_time);
        dest.writeValue(match_start_time);
        dest.writeValue(match_end_time);
        dest.writeValue(current_time_status);
        dest.writeValue(remain_time);
        dest.writeValue(user_join_status);
        dest.writeValue(organizer);
        dest.writeValue(organizer_logo);
        dest.writeValue(official_qq);
        dest.writeValue(official_qq_key_android);
        dest.writeValue(manger_qq);
        dest.writeValue(teams);
        dest.writeValue(capacity);
        dest.writeValue(introduction);
        dest.writeValue(rules);
        dest.writeValue(award);
        dest.writeValue(is_open_apply);
        dest.writeValue(is_join);
        dest.writeValue(can_join);
        dest.writeValue(has_community_discuss_link);
        dest.writeValue(community_discuss_link);
        dest.writeValue(schedule_round);
        dest.writeValue(top_list);
        dest.writeValue(team_list);
        dest.writeValue(award_list);
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR: createFromParcel delegates to
     * the Parcel constructor, and newArray sizes arrays for parcelled arrays.
     */
    public static final Creator<TournamentInfoBean> CREATOR = new Creator<TournamentInfoBean>() {
        @Override
        public TournamentInfoBean createFromParcel(Parcel in) {
            return new TournamentInfoBean(in);
        }

        @Override
        public TournamentInfoBean[] newArray(int size) {
            return new TournamentInfoBean[size];
        }
    };

    /**
     * This class is Serializable, and so is the type of its round field. Adding a field that is
     * not Serializable would make writing schedule_round fail.
     */
    public static class ScheduleRoundBean implements Serializable {
        public int status;
        public String time;
        public TournamentProcessListBean round;
    }
}
