/*
 * Describes WelfareConfigBean to ObjectBox: its class, names, entity id, cursor factory, id getter
 * and two properties, id and activity_open. Each getter returns one of these static constants, and
 * WelfareConfigBeanCursor takes activity_open's property id from here. __INSTANCE is declared
 * before the Property fields that receive it as their owner, because static fields initialize in
 * textual order and moving it lower would hand them null.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "WelfareConfigBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WelfareConfigBean_ implements EntityInfo<WelfareConfigBean> {

    // Constants for Java entity
    public static final Class<WelfareConfigBean> __ENTITY_CLASS = WelfareConfigBean.class;
    public static final String __DB_NAME = "WelfareConfigBean";
    /**
     * Returned by getEntityId; its value differs from the 28 and 30 of the other entities shown.
     */
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "WelfareConfigBean";

    public static final CursorFactory<WelfareConfigBean> __CURSOR_FACTORY = new WelfareConfigBeanCursor.Factory();

    @Internal
    static final WelfareConfigBeanIdGetter __ID_GETTER = new WelfareConfigBeanIdGetter();

    public static final WelfareConfigBean_ __INSTANCE = new WelfareConfigBean_();

    /**
     * Ordinals 0 and 1 match positions in __ALL_PROPERTIES, the property ids are 1 and 2, and only
     * id carries the key flag and DB name.
     */
    public final static Property<WelfareConfigBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<WelfareConfigBean> activity_open = new Property<>(__INSTANCE, 1, 2, boolean.class, "activity_open");
    @SuppressWarnings("unchecked")
    public final static Property<WelfareConfigBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        activity_open
    };
    /**
     * The key property, returned by getIdProperty.
     */
    public final static Property<WelfareConfigBean> __ID_PROPERTY = id;

    @Override
    public Property<WelfareConfigBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WelfareConfigBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WelfareConfigBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WelfareConfigBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<WelfareConfigBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the bean's id field; WelfareConfigBeanCursor uses the same instance.
     */
    @Internal
    static final class WelfareConfigBeanIdGetter implements IdGetter<WelfareConfigBean> {
        @Override
        public long getId(WelfareConfigBean object) {
            return object.getId();
        }
    }

}
