/*
 * Holds the ObjectBox metadata for UserInfoBean: names, entity id, class, cursor factory, id
 * getter and 27 Property constants, each returned unchanged by the EntityInfo getters.
 * UserInfoBeanCursor caches its property ids from these constants, so the id given here decides
 * which stored property a value goes to. The static initialisation order matters: __INSTANCE, then
 * the properties, then __ALL_PROPERTIES and __ID_PROPERTY, because each refers to fields declared
 * before it.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserInfoBean".
 */
public final class UserInfoBean_ implements EntityInfo<UserInfoBean> {

    @Override
    public Class<UserInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<UserInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Stateless reader of the entity id. Its one shared instance, __ID_GETTER, serves both
     * getIdGetter and UserInfoBeanCursor.getId.
     */
    @Internal
    static final class UserInfoBeanIdGetter implements IdGetter<UserInfoBean> {
        @Override
        public long getId(UserInfoBean object) {
            return object.getId();
        }
    }

    public static final String __DB_NAME = "UserInfoBean";

    /**
     * Id of this entity in the model; it differs from the 7 of UpdateInfoBean_ and the 6 of
     * UserReadBean_.
     */
    public static final int __ENTITY_ID = 5;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __ENTITY_NAME = "UserInfoBean";

    public static final Class<UserInfoBean> __ENTITY_CLASS = UserInfoBean.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returned by getCursorFactory; the store calls it to build a UserInfoBeanCursor for each
     * native cursor it opens.
     */
    public static final CursorFactory<UserInfoBean> __CURSOR_FACTORY = new UserInfoBeanCursor.Factory();

    @Override
    public CursorFactory<UserInfoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final UserInfoBeanIdGetter __ID_GETTER = new UserInfoBeanIdGetter();

    @Override
    public IdGetter<UserInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Created before the Property fields, which take it as their owner. Declared after them, it
     * would still be null when they are built.
     */
    public static final UserInfoBean_ __INSTANCE = new UserInfoBean_();

    /**
     * Arguments are owner, ordinal, property id, type and name. Only id passes true, which marks
     * it as the id property, together with its db name id.
     */
    public static final Property<UserInfoBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<UserInfoBean> status = new Property<>(__INSTANCE, 1, 2, int.class, "status");
    public static final Property<UserInfoBean> user_id = new Property<>(__INSTANCE, 2, 3, String.class, "user_id");
    public static final Property<UserInfoBean> mobile = new Property<>(__INSTANCE, 3, 4, String.class, "mobile");
    public static final Property<UserInfoBean> email = new Property<>(__INSTANCE, 4, 5, String.class, "email");
    public static final Property<UserInfoBean> steam_id = new Property<>(__INSTANCE, 5, 6, String.class, "steam_id");
    public static final Property<UserInfoBean> steam_nickname = new Property<>(__INSTANCE, 6, 7, String.class, "steam_nickname");
    public static final Property<UserInfoBean> clashroyale_tag = new Property<>(__INSTANCE, 7, 8, String.class, "clashroyale_tag");
    public static final Property<UserInfoBean> clashroyale_nickname = new Property<>(__INSTANCE, 8, 9, String.class, "clashroyale_nickname");
    /**
     * Property ids need not follow ordinals: brawlstar_tag is ordinal 9 with id 41,
     * brawlstar_nickname is ordinal 10 with id 42, and battlenet_nickname drops back to id 10. The
     * cursor always uses the id.
     */
    public static final Property<UserInfoBean> brawlstar_tag = new Property<>(__INSTANCE, 9, 41, String.class, "brawlstar_tag");
    public static final Property<UserInfoBean> brawlstar_nickname = new Property<>(__INSTANCE, 10, 42, String.class, "brawlstar_nickname");
    public static final Property<UserInfoBean> battlenet_nickname = new Property<>(__INSTANCE, 11, 10, String.class, "battlenet_nickname");
    public static final Property<UserInfoBean> nickname = new Property<>(__INSTANCE, 12, 11, String.class, "nickname");
    public static final Property<UserInfoBean> avatar = new Property<>(__INSTANCE, 13, 12, String.class, "avatar");
    public static final Property<UserInfoBean> gender = new Property<>(__INSTANCE, 14, 13, String.class, "gender");
    public static final Property<UserInfoBean> realname = new Property<>(__INSTANCE, 15, 14, String.class, "realname");
    public static final Property<UserInfoBean> birthday = new Property<>(__INSTANCE, 16, 15, String.class, "birthday");
    public static final Property<UserInfoBean> qq = new Property<>(__INSTANCE, 17, 16, String.class, "qq");
    public static final Property<UserInfoBean> weixin = new Property<>(__INSTANCE, 18, 17, String.class, "weixin");
    public static final Property<UserInfoBean> country = new Property<>(__INSTANCE, 19, 18, String.class, "country");
    public static final Property<UserInfoBean> province = new Property<>(__INSTANCE, 20, 19, String.class, "province");
    public static final Property<UserInfoBean> city = new Property<>(__INSTANCE, 21, 20, String.class, "city");
    /**
     * registeredDays, receivedLikes and points are stored as strings, while follow_count and
     * fans_count are ints. This matches what UserInfoBeanCursor.put passes in its final collect
     * call.
     */
    public static final Property<UserInfoBean> registeredDays = new Property<>(__INSTANCE, 22, 43, String.class, "registeredDays");
    public static final Property<UserInfoBean> receivedLikes = new Property<>(__INSTANCE, 23, 44, String.class, "receivedLikes");
    public static final Property<UserInfoBean> points = new Property<>(__INSTANCE, 24, 45, String.class, "points");
    public static final Property<UserInfoBean> follow_count = new Property<>(__INSTANCE, 25, 46, int.class, "follow_count");
    public static final Property<UserInfoBean> fans_count = new Property<>(__INSTANCE, 26, 47, int.class, "fans_count");

    /**
     * Listed in ordinal order 0 to 26, and built after all the Property fields above so that none
     * of its entries is null.
     */
    public static final Property<UserInfoBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            status,
            user_id,
            mobile,
            email,
            steam_id,
            steam_nickname,
            clashroyale_tag,
            clashroyale_nickname,
            brawlstar_tag,
            brawlstar_nickname,
            battlenet_nickname,
            nickname,
            avatar,
            gender,
            realname,
            birthday,
            qq,
            weixin,
            country,
            province,
            city,
            registeredDays,
            receivedLikes,
            points,
            follow_count,
            fans_count
    };

    /**
     * Refers to the same id constant, the only one declared with the id flag set.
     */
    public static final Property<UserInfoBean> __ID_PROPERTY = id;

}
