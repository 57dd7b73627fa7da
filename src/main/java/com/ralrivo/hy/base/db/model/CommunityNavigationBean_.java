/*
 * Describes the CommunityNavigationBean entity to ObjectBox: its database name, entity id 32, the
 * id and navi_id properties, and the id getter and cursor factory the store uses. Every member is
 * a static constant created when the class loads, and each getter returns one of them.
 * CommunityNavigationBeanCursor reads its property ids and id getter from this class, so changing
 * a property id here changes what the cursor writes.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CommunityNavigationBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CommunityNavigationBean_ implements EntityInfo<CommunityNavigationBean> {

    // Constants for Java entity
    public static final Class<CommunityNavigationBean> __ENTITY_CLASS = CommunityNavigationBean.class;
    public static final String __DB_NAME = "CommunityNavigationBean";
    public static final int __ENTITY_ID = 32;
    public static final String __ENTITY_NAME = "CommunityNavigationBean";

    /**
     * This factory is how the store obtains a CommunityNavigationBeanCursor for each transaction.
     */
    public static final CursorFactory<CommunityNavigationBean> __CURSOR_FACTORY = new CommunityNavigationBeanCursor.Factory();
    
    @Internal
    static final CommunityNavigationBeanIdGetter __ID_GETTER = new CommunityNavigationBeanIdGetter();

    /**
     * This must be created before the Property fields, because each passes __INSTANCE to its
     * constructor. Declared later, it would still be null at that point.
     */
    public static final CommunityNavigationBean_ __INSTANCE = new CommunityNavigationBean_();

    /**
     * Ordinal 0 and property id 1, with the isId flag set. This is the long key of the entity.
     */
    public final static Property<CommunityNavigationBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 and property id 2. The cursor reads this id as __ID_navi_id and sends it only when
     * navi_id is not null.
     */
    public final static Property<CommunityNavigationBean> navi_id = new Property<>(__INSTANCE, 1, 2, String.class, "navi_id");
    @SuppressWarnings("unchecked")
    public final static Property<CommunityNavigationBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        navi_id
    };
    public final static Property<CommunityNavigationBean> __ID_PROPERTY = id;

    @Override
    public Property<CommunityNavigationBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommunityNavigationBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CommunityNavigationBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommunityNavigationBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<CommunityNavigationBean> getEntityClass() {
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
    static final class CommunityNavigationBeanIdGetter implements IdGetter<CommunityNavigationBean> {
        @Override
        public long getId(CommunityNavigationBean object) {
            // Goes through getId() rather than reading the field directly. A null object throws
            // NullPointerException.
            return object.getId();
        }
    }

}
