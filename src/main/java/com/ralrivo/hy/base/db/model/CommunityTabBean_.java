/*
 * Describes the CommunityTabBean entity to ObjectBox: its database name, entity id 31, and three
 * properties (the long id plus the strings nav_id and tab_id). Static constants are built once
 * when the class loads, and the EntityInfo getters return them unchanged. CommunityTabBeanCursor
 * reads its property ids and id getter from here, and the Property fields also serve as query
 * conditions.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CommunityTabBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CommunityTabBean_ implements EntityInfo<CommunityTabBean> {

    // Constants for Java entity
    public static final Class<CommunityTabBean> __ENTITY_CLASS = CommunityTabBean.class;
    public static final String __DB_NAME = "CommunityTabBean";
    public static final int __ENTITY_ID = 31;
    public static final String __ENTITY_NAME = "CommunityTabBean";

    public static final CursorFactory<CommunityTabBean> __CURSOR_FACTORY = new CommunityTabBeanCursor.Factory();
    
    @Internal
    static final CommunityTabBeanIdGetter __ID_GETTER = new CommunityTabBeanIdGetter();

    /**
     * Must stay above the Property fields, which pass __INSTANCE to their constructors during
     * static initialisation.
     */
    public static final CommunityTabBean_ __INSTANCE = new CommunityTabBean_();

    /**
     * Ordinal 0 and property id 1, flagged as the key. Ordinals follow the order of
     * __ALL_PROPERTIES.
     */
    public final static Property<CommunityTabBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<CommunityTabBean> nav_id = new Property<>(__INSTANCE, 1, 2, String.class, "nav_id");
    /**
     * Property id 3. CommunityTabBeanCursor uses this value as the slot id for tab_id when it is
     * not null.
     */
    public final static Property<CommunityTabBean> tab_id = new Property<>(__INSTANCE, 2, 3, String.class, "tab_id");
    @SuppressWarnings("unchecked")
    public final static Property<CommunityTabBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        nav_id,
        tab_id
    };
    public final static Property<CommunityTabBean> __ID_PROPERTY = id;

    @Override
    public Property<CommunityTabBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommunityTabBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CommunityTabBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommunityTabBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<CommunityTabBean> getEntityClass() {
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

    @Internal
    static final class CommunityTabBeanIdGetter implements IdGetter<CommunityTabBean> {
        @Override
        public long getId(CommunityTabBean object) {
            // Uses the getter, so a null object throws NullPointerException.
            return object.getId();
        }
    }

}
