/*
 * Describes WelfareNaviBean to ObjectBox: its class, names, entity id, cursor factory, id getter
 * and four properties, id, hide, tip_type and tip. Each getter returns one of these static
 * constants, and WelfareNaviBeanCursor takes its property ids from the Property fields. __INSTANCE
 * is declared ahead of those fields because they receive it as their owner during static
 * initialization.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "WelfareNaviBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WelfareNaviBean_ implements EntityInfo<WelfareNaviBean> {

    // Constants for Java entity
    public static final Class<WelfareNaviBean> __ENTITY_CLASS = WelfareNaviBean.class;
    public static final String __DB_NAME = "WelfareNaviBean";
    /**
     * Returned by getEntityId; each entity shown has its own value.
     */
    public static final int __ENTITY_ID = 30;
    public static final String __ENTITY_NAME = "WelfareNaviBean";

    public static final CursorFactory<WelfareNaviBean> __CURSOR_FACTORY = new WelfareNaviBeanCursor.Factory();

    @Internal
    static final WelfareNaviBeanIdGetter __ID_GETTER = new WelfareNaviBeanIdGetter();

    public static final WelfareNaviBean_ __INSTANCE = new WelfareNaviBean_();

    /**
     * Ordinals 0 to 3 match positions in __ALL_PROPERTIES and property ids run 1 to 4. hide and
     * tip_type are declared with boxed types, matching the nullable fields.
     */
    public final static Property<WelfareNaviBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<WelfareNaviBean> hide = new Property<>(__INSTANCE, 1, 2, Boolean.class, "hide");
    public final static Property<WelfareNaviBean> tip_type = new Property<>(__INSTANCE, 2, 3, Integer.class, "tip_type");
    public final static Property<WelfareNaviBean> tip = new Property<>(__INSTANCE, 3, 4, String.class, "tip");
    @SuppressWarnings("unchecked")
    public final static Property<WelfareNaviBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        hide,
        tip_type,
        tip
    };
    /**
     * The key property, returned by getIdProperty.
     */
    public final static Property<WelfareNaviBean> __ID_PROPERTY = id;

    @Override
    public Property<WelfareNaviBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WelfareNaviBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WelfareNaviBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WelfareNaviBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<WelfareNaviBean> getEntityClass() {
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
     * Returns the bean's id field; WelfareNaviBeanCursor uses the same instance.
     */
    @Internal
    static final class WelfareNaviBeanIdGetter implements IdGetter<WelfareNaviBean> {
        @Override
        public long getId(WelfareNaviBean object) {
            return object.getId();
        }
    }

}
