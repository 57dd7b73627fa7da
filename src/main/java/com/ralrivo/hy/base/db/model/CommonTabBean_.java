/*
 * Describes the CommonTabBean entity to ObjectBox: its database name, entity id 2, its four
 * properties, and the hooks the store uses to read ids and create cursors. Every member is a
 * static constant built once when the class loads. The EntityInfo getters simply return those
 * constants, so the single shared __INSTANCE serves every caller. The Property fields also act as
 * query handles, for example in a QueryBuilder condition on title or module.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CommonTabBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CommonTabBean_ implements EntityInfo<CommonTabBean> {

    // Constants for Java entity
    public static final Class<CommonTabBean> __ENTITY_CLASS = CommonTabBean.class;
    public static final String __DB_NAME = "CommonTabBean";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CommonTabBean";

    /**
     * The store uses this factory to create a cursor for each transaction that reads or writes
     * CommonTabBean objects.
     */
    public static final CursorFactory<CommonTabBean> __CURSOR_FACTORY = new CommonTabBeanCursor.Factory();
    
    @Internal
    static final CommonTabBeanIdGetter __ID_GETTER = new CommonTabBeanIdGetter();

    /**
     * This must be created before the Property fields below, because each of them passes
     * __INSTANCE to its constructor. If it were moved after them, they would capture null during
     * static initialisation.
     */
    public static final CommonTabBean_ __INSTANCE = new CommonTabBean_();

    /**
     * The arguments are entity, ordinal, property id, type, name, then the isId flag and the
     * database name. Only this property is marked as the key, and ordinal 0 matches its position
     * in __ALL_PROPERTIES.
     */
    public final static Property<CommonTabBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Declared as boxed Boolean rather than boolean, so the stored value can be null as well as
     * true or false.
     */
    public final static Property<CommonTabBean> default_selected = new Property<>(__INSTANCE, 1, 2, Boolean.class, "default_selected");
    public final static Property<CommonTabBean> module = new Property<>(__INSTANCE, 2, 3, String.class, "module");
    public final static Property<CommonTabBean> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    @SuppressWarnings("unchecked")
    public final static Property<CommonTabBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        default_selected,
        module,
        title
    };
    /**
     * getIdProperty returns this alias, which is the same object as id.
     */
    public final static Property<CommonTabBean> __ID_PROPERTY = id;

    @Override
    public Property<CommonTabBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommonTabBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CommonTabBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommonTabBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<CommonTabBean> getEntityClass() {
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
    static final class CommonTabBeanIdGetter implements IdGetter<CommonTabBean> {
        @Override
        public long getId(CommonTabBean object) {
            // Reads the id field directly rather than through a getter. A null object throws
            // NullPointerException here.
            return object.id;
        }
    }

}
