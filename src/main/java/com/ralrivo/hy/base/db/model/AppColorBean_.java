/*
 * Describes the AppColorBean entity to ObjectBox: its name, entity id 25, six properties with
 * their ordinals and property ids, which property is the id, how to read an id and how to build a
 * cursor. Each interface method returns one of these static fields unchanged. AppColorBeanCursor
 * takes its property ids and its id getter from here.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppColorBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppColorBean_ implements EntityInfo<AppColorBean> {

    public final static String __DB_NAME = "AppColorBean";

    public final static int __ENTITY_ID = 25;

    public final static String __ENTITY_NAME = "AppColorBean";

    public final static Class<AppColorBean> __ENTITY_CLASS = AppColorBean.class;

    public final static CursorFactory<AppColorBean> __CURSOR_FACTORY = new AppColorBeanCursor.Factory();

    @Internal
    final static AppColorBeanIdGetter __ID_GETTER = new AppColorBeanIdGetter();

    /**
     * This field must stay above the Property fields. Static fields initialize in text order and
     * each Property is built with this instance, so moving it lower would hand them null.
     */
    public final static AppColorBean_ __INSTANCE = new AppColorBean_();

    /**
     * The arguments are ordinal 0, property id 1, type, name, a true flag that marks the id
     * property, and the database name.
     */
    public final static Property<AppColorBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals 1 to 5 and property ids 2 to 6 follow in field order; the cursor's __ID_ constants
     * read these ids.
     */
    public final static Property<AppColorBean> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    public final static Property<AppColorBean> navi_id = new Property<>(__INSTANCE, 2, 3, String.class, "navi_id");

    public final static Property<AppColorBean> color_code = new Property<>(__INSTANCE, 3, 4, String.class, "color_code");

    public final static Property<AppColorBean> color_value = new Property<>(__INSTANCE, 4, 5, String.class, "color_value");

    public final static Property<AppColorBean> alpha_value = new Property<>(__INSTANCE, 5, 6, String.class, "alpha_value");

    /**
     * The array lists the properties in ordinal order, 0 through 5. It is declared after the
     * fields it holds, because an earlier placement would fill it with nulls.
     */
    public final static Property<AppColorBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            navi_id,
            color_code,
            color_value,
            alpha_value
    };

    public final static Property<AppColorBean> __ID_PROPERTY = id;

    @Override
    public Class<AppColorBean> getEntityClass() {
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
    public Property<AppColorBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AppColorBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AppColorBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AppColorBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class AppColorBeanIdGetter implements IdGetter<AppColorBean> {
        @Override
        public long getId(AppColorBean object) {
            return object.getId();
        }
    }

}
