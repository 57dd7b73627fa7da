/*
 * Describes VideoUrlCacheBean to ObjectBox: its class, names, entity id, cursor factory, id getter
 * and one Property per field. Each getter returns one of these static constants. The Property
 * fields also serve queries and give VideoUrlCacheBeanCursor its property ids. __INSTANCE is
 * declared before the Property fields, which take it as their owner; Java runs static initializers
 * in textual order, so moving it below them would pass them null.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VideoUrlCacheBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VideoUrlCacheBean_ implements EntityInfo<VideoUrlCacheBean> {

    // Constants for Java entity
    public static final Class<VideoUrlCacheBean> __ENTITY_CLASS = VideoUrlCacheBean.class;
    public static final String __DB_NAME = "VideoUrlCacheBean";
    /**
     * Returned by getEntityId; each entity shown carries its own value here (27, 28, 30).
     */
    public static final int __ENTITY_ID = 28;
    public static final String __ENTITY_NAME = "VideoUrlCacheBean";

    /**
     * Returned by getCursorFactory; each call creates a new VideoUrlCacheBeanCursor for the given
     * transaction.
     */
    public static final CursorFactory<VideoUrlCacheBean> __CURSOR_FACTORY = new VideoUrlCacheBeanCursor.Factory();

    @Internal
    static final VideoUrlCacheBeanIdGetter __ID_GETTER = new VideoUrlCacheBeanIdGetter();

    public static final VideoUrlCacheBean_ __INSTANCE = new VideoUrlCacheBean_();

    /**
     * Arguments are the owner, the ordinal (its index in __ALL_PROPERTIES), the property id, the
     * Java type and the name; id also has the key flag and its DB name. For example, url has
     * ordinal 5 and property id 6, and the cursor reads url.id as 6.
     */
    public final static Property<VideoUrlCacheBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<VideoUrlCacheBean> videoId = new Property<>(__INSTANCE, 1, 2, String.class, "videoId");
    public final static Property<VideoUrlCacheBean> thumb = new Property<>(__INSTANCE, 2, 3, String.class, "thumb");
    public final static Property<VideoUrlCacheBean> source_site = new Property<>(__INSTANCE, 3, 4, String.class, "source_site");
    public final static Property<VideoUrlCacheBean> input = new Property<>(__INSTANCE, 4, 5, String.class, "input");
    public final static Property<VideoUrlCacheBean> url = new Property<>(__INSTANCE, 5, 6, String.class, "url");
    public final static Property<VideoUrlCacheBean> headerJson = new Property<>(__INSTANCE, 6, 7, String.class, "headerJson");
    public final static Property<VideoUrlCacheBean> type = new Property<>(__INSTANCE, 7, 8, String.class, "type");
    /**
     * Listed in ordinal order, so each property's position matches its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VideoUrlCacheBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        videoId,
        thumb,
        source_site,
        input,
        url,
        headerJson,
        type
    };
    /**
     * The key property, returned by getIdProperty.
     */
    public final static Property<VideoUrlCacheBean> __ID_PROPERTY = id;

    @Override
    public Property<VideoUrlCacheBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VideoUrlCacheBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoUrlCacheBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoUrlCacheBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<VideoUrlCacheBean> getEntityClass() {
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
     * Reads the key through getId; this class and VideoUrlCacheBeanCursor share it.
     */
    @Internal
    static final class VideoUrlCacheBeanIdGetter implements IdGetter<VideoUrlCacheBean> {
        @Override
        public long getId(VideoUrlCacheBean object) {
            return object.getId();
        }
    }

}
