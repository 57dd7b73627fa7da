/*
 * Writes UserInfoBean objects into an ObjectBox store. The entity has 23 string fields, more than
 * one native call can carry, so put streams them in order. Five collect400000 calls each carry
 * four strings. A final collect313311 carries the last three strings plus the three int fields and
 * returns the stored id. These calls must run in this order within one put, because the first
 * opens the object and the last completes it. All the property ids they use come from
 * UserInfoBean_.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserInfoBean".
 */
public final class UserInfoBeanCursor extends Cursor<UserInfoBean> {
    /**
     * The store uses this factory, reached through UserInfoBean_.__CURSOR_FACTORY, to wrap each
     * native cursor handle opened inside a transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<UserInfoBean> {
        @Override
        public Cursor<UserInfoBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserInfoBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UserInfoBean_.UserInfoBeanIdGetter ID_GETTER = UserInfoBean_.__ID_GETTER;


    /**
     * Cached property ids from UserInfoBean_. These are model ids, not ordinals, so
     * __ID_brawlstar_tag is 41 while __ID_battlenet_nickname is 10.
     */
    private final static int __ID_status = UserInfoBean_.status.id;
    private final static int __ID_user_id = UserInfoBean_.user_id.id;
    private final static int __ID_mobile = UserInfoBean_.mobile.id;
    private final static int __ID_email = UserInfoBean_.email.id;
    private final static int __ID_steam_id = UserInfoBean_.steam_id.id;
    private final static int __ID_steam_nickname = UserInfoBean_.steam_nickname.id;
    private final static int __ID_clashroyale_tag = UserInfoBean_.clashroyale_tag.id;
    private final static int __ID_clashroyale_nickname = UserInfoBean_.clashroyale_nickname.id;
    private final static int __ID_brawlstar_tag = UserInfoBean_.brawlstar_tag.id;
    private final static int __ID_brawlstar_nickname = UserInfoBean_.brawlstar_nickname.id;
    private final static int __ID_battlenet_nickname = UserInfoBean_.battlenet_nickname.id;
    private final static int __ID_nickname = UserInfoBean_.nickname.id;
    private final static int __ID_avatar = UserInfoBean_.avatar.id;
    private final static int __ID_gender = UserInfoBean_.gender.id;
    private final static int __ID_realname = UserInfoBean_.realname.id;
    private final static int __ID_birthday = UserInfoBean_.birthday.id;
    private final static int __ID_qq = UserInfoBean_.qq.id;
    private final static int __ID_weixin = UserInfoBean_.weixin.id;
    private final static int __ID_country = UserInfoBean_.country.id;
    private final static int __ID_province = UserInfoBean_.province.id;
    private final static int __ID_city = UserInfoBean_.city.id;
    private final static int __ID_registeredDays = UserInfoBean_.registeredDays.id;
    private final static int __ID_receivedLikes = UserInfoBean_.receivedLikes.id;
    private final static int __ID_points = UserInfoBean_.points.id;
    private final static int __ID_follow_count = UserInfoBean_.follow_count.id;
    private final static int __ID_fans_count = UserInfoBean_.fans_count.id;

    public UserInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfoBean_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the shared UserInfoBeanIdGetter, which returns the entity's id field.
     */
    @Override
    public final long getId(UserInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or @Id property with the new ID.
     * The cursor will not be closed.
     *
     * @return The ID of the entity (new or existing).
     */
    @Override
    public final long put(UserInfoBean entity) {
        String user_id = entity.getUser_id();
        // A null string maps to property id 0, so the native call leaves that property unwritten.
        // The same pattern applies to every string field below.
        int __id2 = user_id != null ? __ID_user_id : 0;
        String mobile = entity.getMobile();
        int __id3 = mobile != null ? __ID_mobile : 0;
        String email = entity.getEmail();
        int __id4 = email != null ? __ID_email : 0;
        String steam_id = entity.getSteam_id();
        int __id5 = steam_id != null ? __ID_steam_id : 0;

        // First chunk: key id 0 and flag 1 (first) open a new put on the native cursor and supply
        // the first four strings.
        collect400000(cursor, 0, 1, __id2, user_id, __id3, mobile, __id4, email, __id5, steam_id);

        String steam_nickname = entity.getSteam_nickname();
        int __id6 = steam_nickname != null ? __ID_steam_nickname : 0;
        String clashroyale_tag = entity.getClashroyale_tag();
        int __id7 = clashroyale_tag != null ? __ID_clashroyale_tag : 0;
        String clashroyale_nickname = entity.getClashroyale_nickname();
        int __id8 = clashroyale_nickname != null ? __ID_clashroyale_nickname : 0;
        String brawlstar_tag = entity.getBrawlstar_tag();
        int __id9 = brawlstar_tag != null ? __ID_brawlstar_tag : 0;

        // The middle chunks pass flag 0 and add their values to the object already opened. They
        // carry no entity id, because the id is only given in the closing call.
        collect400000(cursor, 0, 0, __id6, steam_nickname, __id7, clashroyale_tag, __id8, clashroyale_nickname, __id9, brawlstar_tag);

        String brawlstar_nickname = entity.getBrawlstar_nickname();
        int __id10 = brawlstar_nickname != null ? __ID_brawlstar_nickname : 0;
        String battlenet_nickname = entity.getBattlenet_nickname();
        int __id1 = battlenet_nickname != null ? __ID_battlenet_nickname : 0;
        String nickname = entity.getNickname();
        int __id11 = nickname != null ? __ID_nickname : 0;
        String avatar = entity.getAvatar();
        int __id12 = avatar != null ? __ID_avatar : 0;

        // Third chunk of four strings; the id/value pairs can be in any order because each value
        // travels with its own property id.
        collect400000(cursor, 0, 0, __id10, brawlstar_nickname, __id1, battlenet_nickname, __id11, nickname, __id12, avatar);

        String gender = entity.getGender();
        int __id13 = gender != null ? __ID_gender : 0;
        String realname = entity.getRealname();
        int __id14 = realname != null ? __ID_realname : 0;
        String birthday = entity.getBirthday();
        int __id15 = birthday != null ? __ID_birthday : 0;
        String qq = entity.getQq();
        int __id16 = qq != null ? __ID_qq : 0;

        collect400000(cursor, 0, 0, __id13, gender, __id14, realname, __id15, birthday, __id16, qq);

        String weixin = entity.getWeixin();
        int __id17 = weixin != null ? __ID_weixin : 0;
        String country = entity.getCountry();
        int __id18 = country != null ? __ID_country : 0;
        String province = entity.getProvince();
        int __id19 = province != null ? __ID_province : 0;
        String city = entity.getCity();
        int __id20 = city != null ? __ID_city : 0;

        // Fifth and last collect400000 call; after it, 20 of the 23 strings have been sent.
        collect400000(cursor, 0, 0, __id17, weixin, __id18, country, __id19, province, __id20, city);

        String registeredDays = entity.getRegisteredDays();
        int __id21 = registeredDays != null ? __ID_registeredDays : 0;
        String receivedLikes = entity.getReceivedLikes();
        int __id22 = receivedLikes != null ? __ID_receivedLikes : 0;
        String points = entity.getPoints();
        int __id23 = points != null ? __ID_points : 0;

        // Closing chunk with flag 2 (complete). It carries the entity id, the last three strings,
        // and status, follow_count and fans_count in the long slots. Those three always get their
        // property ids because primitive ints cannot be null. The store returns the id it used (a
        // new one when the entity id is 0), and writing it back makes later puts update the same
        // object.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id21, registeredDays, __id22, receivedLikes, __id23, points, 0, null, __ID_status, entity.getStatus(), __ID_follow_count, entity.getFollow_count(), __ID_fans_count, entity.getFans_count(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
