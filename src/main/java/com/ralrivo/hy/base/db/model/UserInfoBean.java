/*
 * Holds one user's profile as both an ObjectBox record and an Android Parcelable: ids, contact and
 * game account strings, personal details, counters, a badge type and a label list. writeToParcel
 * and the Parcel constructor handle the fields in one fixed order, and a Parcel carries no field
 * names, so the two must always change together. If a field is added to only one of them, every
 * later read shifts. The labels are left out of the store by @Transient but still travel through
 * the Parcel, as a count followed by three strings per label.
 */
package com.ralrivo.hy.base.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/** A record kept in the ObjectBox store (see UserInfoBean_ and UserInfoBeanCursor). */
@Entity
public class UserInfoBean implements Parcelable {

    /**
     * Store key; 0 on a new object until the store assigns one, and it is the first value in the
     * Parcel.
     */
    @Id
    private long id;
    /**
     * Primitive int, so 0 when never set; no status values are checked here.
     */
    private int status;
    private String user_id;
    private String mobile;
    private String email;
    /**
     * The steam, clashroyale, brawlstar and battlenet fields are separate strings. Any of them may
     * be null, and a null still round-trips through the Parcel as null.
     */
    private String steam_id;
    private String steam_nickname;
    private String clashroyale_tag;
    private String clashroyale_nickname;
    private String brawlstar_tag;
    private String brawlstar_nickname;
    private String battlenet_nickname;
    private String nickname;
    private String avatar;
    private String gender;
    private String realname;
    private String birthday;
    private String qq;
    private String weixin;
    private String country;
    private String province;
    private String city;
    /**
     * registeredDays, receivedLikes and points are kept as String rather than numbers, so no
     * numeric range or parsing applies in this class.
     */
    private String registeredDays;
    private String receivedLikes;
    private String points;
    /**
     * follow_count and fans_count are primitive ints and read 0 when never set.
     */
    private int follow_count;
    private int fans_count;

    /**
     * Leaves every field at its default; the ObjectBox store and ordinary callers build beans this
     * way.
     */
    public UserInfoBean() {
    }

    /**
     * Rebuilds a bean from a Parcel. Each read must have the same type and position as the
     * matching write in writeToParcel, because a mismatch silently puts values into the wrong
     * fields.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readLong();
        status = in.readInt();
        user_id = in.readString();
        mobile = in.readString();
        email = in.readString();
        steam_id = in.readString();
        steam_nickname = in.readString();
        clashroyale_tag = in.readString();
        clashroyale_nickname = in.readString();
        brawlstar_tag = in.readString();
        brawlstar_nickname = in.readString();
        battlenet_nickname = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readString();
        realname = in.readString();
        birthday = in.readString();
        qq = in.readString();
        weixin = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        registeredDays = in.readString();
        receivedLikes = in.readString();
        points = in.readString();
        follow_count = in.readInt();
        fans_count = in.readInt();
        // user_badge_type comes right after fans_count, exactly as in writeToParcel.
        user_badge_type = in.readInt();
        // -1 stands for a null list: the check skips it and user_labels stays null, while 0 gives
        // an empty list. For example, two labels arrive as 2 followed by six strings.
        int labelCount = in.readInt();
        if (labelCount >= 0) {
            // Sized to the count, so the adds below never have to grow the list.
            user_labels = new java.util.ArrayList<>(labelCount);
            for (int i = 0; i < labelCount; i++) {
                UserLabelsBean label = new UserLabelsBean();
                // Read in the order image, name, font_color, the same order the write loop uses.
                label.image = in.readString();
                label.name = in.readString();
                label.font_color = in.readString();
                user_labels.add(label);
            }
        }
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
        dest.writeString(user_id);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(steam_id);
        dest.writeString(steam_nickname);
        dest.writeString(clashroyale_tag);
        dest.writeString(clashroyale_nickname);
        dest.writeString(brawlstar_tag);
        dest.writeString(brawlstar_nickname);
        dest.writeString(battlenet_nickname);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(realname);
        dest.writeString(birthday);
        dest.writeString(qq);
        dest.writeString(weixin);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(registeredDays);
        dest.writeString(receivedLikes);
        dest.writeString(points);
        dest.writeInt(follow_count);
        dest.writeInt(fans_count);
        dest.writeInt(user_badge_type);
        // A null list is written as -1 so the reader can restore null rather than an empty list.
        if (user_labels == null) {
            dest.writeInt(-1);
        } else {
            // Writes the size first, then three strings per label; a label with null fields writes
            // nulls, which readString returns as null.
            dest.writeInt(user_labels.size());
            for (UserLabelsBean label : user_labels) {
                dest.writeString(label.image);
                dest.writeString(label.name);
                dest.writeString(label.font_color);
            }
        }
    }

    /**
     * 0 because the Parcel written here holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild beans from a Parcel: createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSteam_id() {
        return steam_id;
    }

    public void setSteam_id(String steam_id) {
        this.steam_id = steam_id;
    }

    public String getSteam_nickname() {
        return steam_nickname;
    }

    public void setSteam_nickname(String steam_nickname) {
        this.steam_nickname = steam_nickname;
    }

    public String getClashroyale_tag() {
        return clashroyale_tag;
    }

    public void setClashroyale_tag(String clashroyale_tag) {
        this.clashroyale_tag = clashroyale_tag;
    }

    public String getClashroyale_nickname() {
        return clashroyale_nickname;
    }

    public void setClashroyale_nickname(String clashroyale_nickname) {
        this.clashroyale_nickname = clashroyale_nickname;
    }

    public String getBrawlstar_tag() {
        return brawlstar_tag;
    }

    public void setBrawlstar_tag(String brawlstar_tag) {
        this.brawlstar_tag = brawlstar_tag;
    }

    public String getBrawlstar_nickname() {
        return brawlstar_nickname;
    }

    public void setBrawlstar_nickname(String brawlstar_nickname) {
        this.brawlstar_nickname = brawlstar_nickname;
    }

    public String getBattlenet_nickname() {
        return battlenet_nickname;
    }

    public void setBattlenet_nickname(String battlenet_nickname) {
        this.battlenet_nickname = battlenet_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegisteredDays() {
        return registeredDays;
    }

    public void setRegisteredDays(String registeredDays) {
        this.registeredDays = registeredDays;
    }

    public String getReceivedLikes() {
        return receivedLikes;
    }

    public void setReceivedLikes(String receivedLikes) {
        this.receivedLikes = receivedLikes;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    // The Mine tab's badge (0 none, 10 vip, 11 common) and labels, as the user info answer gives them.
    public int user_badge_type;
    @Transient
    public java.util.List<UserLabelsBean> user_labels;

    /**
     * One label made of three strings, image, name and font_color. It has no Parcel code of its
     * own, so the outer class writes and reads its fields one by one.
     */
    public static class UserLabelsBean {
        public String image;
        public String name;
        public String font_color;
    }
}
