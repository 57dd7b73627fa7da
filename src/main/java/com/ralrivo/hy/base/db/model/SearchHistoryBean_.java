/*
 * Describes the SearchHistoryBean entity to ObjectBox: entity id 1, its names, three properties,
 * an id reader and a cursor factory. MyObjectBox registers __INSTANCE, and SearchHistoryBeanCursor
 * reads the property ids from the static fields. Each getter returns a static field or the same
 * constant, so these numbers must stay in step with the SearchHistoryBean block of
 * MyObjectBox.getModel.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class SearchHistoryBean_ implements EntityInfo<SearchHistoryBean> {

    public static final String __DB_NAME = "SearchHistoryBean";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "SearchHistoryBean";

    public static final Class<SearchHistoryBean> __ENTITY_CLASS = SearchHistoryBean.class;

    /**
     * This is created ahead of the Property fields, which receive it as their owner during static
     * initialisation.
     */
    public static final SearchHistoryBean_ __INSTANCE = new SearchHistoryBean_();

    public static final Property<SearchHistoryBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 and model id 2 match keyword's id(2, ...) in getModel, and the cursor reads this
     * id as __ID_keyword.
     */
    public static final Property<SearchHistoryBean> keyword = new Property<>(__INSTANCE, 1, 2, String.class, "keyword");

    /**
     * Declared int.class, so type can never be null, and the cursor always sends it with its real
     * id.
     */
    public static final Property<SearchHistoryBean> type = new Property<>(__INSTANCE, 2, 3, int.class, "type");

    /**
     * The array order follows each Property's position argument, 0 to 2.
     */
    public static final Property<SearchHistoryBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyword,
            type
    };

    public static final Property<SearchHistoryBean> __ID_PROPERTY = id;

    /**
     * getCursorFactory returns this one factory, through which the store obtains
     * SearchHistoryBeanCursor instances.
     */
    public static final CursorFactory<SearchHistoryBean> __CURSOR_FACTORY = new SearchHistoryBeanCursor.Factory();

    @Internal
    static final SearchHistoryBeanIdGetter __ID_GETTER = new SearchHistoryBeanIdGetter();

    @Internal
    static final class SearchHistoryBeanIdGetter implements IdGetter<SearchHistoryBean> {
        @Override
        public long getId(SearchHistoryBean object) {
            return object.getId();
        }
    }

    @Override
    public Class<SearchHistoryBean> getEntityClass() {
        return SearchHistoryBean.class;
    }

    @Override
    public String getEntityName() {
        return "SearchHistoryBean";
    }

    @Override
    public String getDbName() {
        return "SearchHistoryBean";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public IdGetter<SearchHistoryBean> getIdGetter() {
        return __ID_GETTER ;
    }

    @Override
    public Property<SearchHistoryBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SearchHistoryBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
