/*
 * Describes the UpdateInfoBean entity to ObjectBox: its names, entity id, Java class, cursor
 * factory, id getter and property list. All of these live in static fields that the EntityInfo
 * getters return unchanged. UpdateInfoBeanCursor reads its property ids from the Property
 * constants here, and the store builds those cursors through __CURSOR_FACTORY.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UpdateInfoBean".
 */
public final class UpdateInfoBean_ implements EntityInfo<UpdateInfoBean> {

    /**
     * A single stateless id reader, shared by getIdGetter and UpdateInfoBeanCursor.getId.
     */
    @Internal
    static final UpdateInfoBeanIdGetter __ID_GETTER = new UpdateInfoBeanIdGetter();

    @Override
    public Class<UpdateInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<UpdateInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UpdateInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UpdateInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    public static final String __DB_NAME = "UpdateInfoBean";

    /**
     * Id of this entity within the store's model; UserInfoBean_ and UserReadBean_ use 5 and 6.
     */
    public static final int __ENTITY_ID = 7;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __ENTITY_NAME = "UpdateInfoBean";

    public static final Class<UpdateInfoBean> __ENTITY_CLASS = UpdateInfoBean.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final CursorFactory<UpdateInfoBean> __CURSOR_FACTORY = new UpdateInfoBeanCursor.Factory();

    @Override
    public CursorFactory<UpdateInfoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Must be initialised before the Property fields below, which take it as their owning entity.
     * Static fields run in textual order, so moving this line after them would hand them null.
     */
    public static final UpdateInfoBean_ __INSTANCE = new UpdateInfoBean_();

    /**
     * Property arguments are owner, ordinal, property id, type and name; the id property also
     * passes true to mark it as the id. Ordinals follow declaration order but property ids need
     * not: desc has ordinal 4 but id 8, and the cursor uses the id.
     */
    public static final Property<UpdateInfoBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<UpdateInfoBean> latest_version = new Property<>(__INSTANCE, 1, 2, String.class, "latest_version");
    public static final Property<UpdateInfoBean> update_type = new Property<>(__INSTANCE, 2, 3, int.class, "update_type");
    public static final Property<UpdateInfoBean> download_link = new Property<>(__INSTANCE, 3, 4, String.class, "download_link");
    public static final Property<UpdateInfoBean> desc = new Property<>(__INSTANCE, 4, 8, String.class, "desc");

    /**
     * Listed in ordinal order 0 to 4, and declared after every Property field so that none of its
     * entries is null.
     */
    public static final Property<UpdateInfoBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            latest_version,
            update_type,
            download_link,
            desc
    };

    public static final Property<UpdateInfoBean> __ID_PROPERTY = id;

    @Internal
    static final class UpdateInfoBeanIdGetter implements IdGetter<UpdateInfoBean> {
        @Override
        public long getId(UpdateInfoBean object) {
            return object.getId();
        }
    }

}
