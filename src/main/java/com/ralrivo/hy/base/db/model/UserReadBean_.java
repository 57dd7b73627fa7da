/*
 * Holds the ObjectBox metadata for UserReadBean, an entity with a long id, a string itemId and an
 * Integer type. The EntityInfo getters return static fields set here. UserReadBeanCursor, built
 * through __CURSOR_FACTORY, takes its property ids from the itemId and type constants.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserReadBean".
 */
public final class UserReadBean_ implements EntityInfo<UserReadBean> {

    /**
     * Shared stateless id reader returned by getIdGetter and used by UserReadBeanCursor.getId.
     */
    @Internal
    static final UserReadBeanIdGetter __ID_GETTER = new UserReadBeanIdGetter();

    @Override
    public Class<UserReadBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<UserReadBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserReadBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserReadBean> getIdGetter() {
        return __ID_GETTER;
    }

    public static final String __DB_NAME = "UserReadBean";

    public static final int __ENTITY_ID = 6;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __ENTITY_NAME = "UserReadBean";

    public static final Class<UserReadBean> __ENTITY_CLASS = UserReadBean.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final CursorFactory<UserReadBean> __CURSOR_FACTORY = new UserReadBeanCursor.Factory();

    @Override
    public CursorFactory<UserReadBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Must precede the Property fields, which receive it as their owner during static
     * initialisation.
     */
    public static final UserReadBean_ __INSTANCE = new UserReadBean_();

    public static final Property<UserReadBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<UserReadBean> itemId = new Property<>(__INSTANCE, 1, 2, String.class, "itemId");
    /**
     * Declared as Integer rather than int, so the cursor can leave the property unset when the
     * entity's type is null.
     */
    public static final Property<UserReadBean> type = new Property<>(__INSTANCE, 2, 3, Integer.class, "type");

    /**
     * In ordinal order 0 to 2, and built after the properties so that every entry is set.
     */
    public static final Property<UserReadBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            itemId,
            type
    };

    public static final Property<UserReadBean> __ID_PROPERTY = id;

    @Internal
    static final class UserReadBeanIdGetter implements IdGetter<UserReadBean> {
        @Override
        public long getId(UserReadBean object) {
            return object.getId();
        }
    }

}
