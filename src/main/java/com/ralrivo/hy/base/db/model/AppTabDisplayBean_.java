/*
 * Describes the AppTabDisplayBean entity to ObjectBox: its name, entity id 26, an id property plus
 * four boolean display flags, the id getter and the cursor factory. Each interface method returns
 * one of these static fields. AppTabDisplayBeanCursor reads its property ids and its id getter
 * from here.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppTabDisplayBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppTabDisplayBean_ implements EntityInfo<AppTabDisplayBean> {

    public final static String __DB_NAME = "AppTabDisplayBean";

    public final static int __ENTITY_ID = 26;

    public final static String __ENTITY_NAME = "AppTabDisplayBean";

    public final static Class<AppTabDisplayBean> __ENTITY_CLASS = AppTabDisplayBean.class;

    public final static CursorFactory<AppTabDisplayBean> __CURSOR_FACTORY = new AppTabDisplayBeanCursor.Factory();

    @Internal
    final static AppTabDisplayBeanIdGetter __ID_GETTER = new AppTabDisplayBeanIdGetter();

    /**
     * Declared before the Property fields because each of them is built with this instance, and
     * static fields initialize from top to bottom.
     */
    public final static AppTabDisplayBean_ __INSTANCE = new AppTabDisplayBean_();

    /**
     * Ordinal 0 and property id 1; the true argument marks this as the id, which __ID_PROPERTY and
     * getIdProperty also point to.
     */
    public final static Property<AppTabDisplayBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The boolean flags take ordinals 1 to 4 and property ids 2 to 5; the cursor stores each one
     * as 1 or 0.
     */
    public final static Property<AppTabDisplayBean> home_display = new Property<>(__INSTANCE, 1, 2, boolean.class, "home_display");

    public final static Property<AppTabDisplayBean> community_display = new Property<>(__INSTANCE, 2, 3, boolean.class, "community_display");

    public final static Property<AppTabDisplayBean> message_display = new Property<>(__INSTANCE, 3, 4, boolean.class, "message_display");

    public final static Property<AppTabDisplayBean> my_display = new Property<>(__INSTANCE, 4, 5, boolean.class, "my_display");

    /**
     * Holds all five properties in ordinal order, and is placed after them so that none of its
     * entries is null.
     */
    public final static Property<AppTabDisplayBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            home_display,
            community_display,
            message_display,
            my_display
    };

    public final static Property<AppTabDisplayBean> __ID_PROPERTY = id;

    @Override
    public Class<AppTabDisplayBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<AppTabDisplayBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AppTabDisplayBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AppTabDisplayBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AppTabDisplayBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class AppTabDisplayBeanIdGetter implements IdGetter<AppTabDisplayBean> {
        @Override
        public long getId(AppTabDisplayBean object) {
            return object.getId();
        }
    }

}
