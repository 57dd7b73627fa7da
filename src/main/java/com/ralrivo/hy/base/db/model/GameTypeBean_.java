/*
 * Describes the GameTypeBean entity to ObjectBox: its database name, entity id 29, and three
 * properties (the long key id plus the strings game_id and game_name). Static constants are built
 * once when the class loads, and the EntityInfo getters return them. GameTypeBeanCursor takes its
 * property ids and id getter from this class, and the Property fields can be used in queries.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "GameTypeBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class GameTypeBean_ implements EntityInfo<GameTypeBean> {

    // Constants for Java entity
    public static final Class<GameTypeBean> __ENTITY_CLASS = GameTypeBean.class;
    public static final String __DB_NAME = "GameTypeBean";
    public static final int __ENTITY_ID = 29;
    public static final String __ENTITY_NAME = "GameTypeBean";

    public static final CursorFactory<GameTypeBean> __CURSOR_FACTORY = new GameTypeBeanCursor.Factory();
    
    @Internal
    static final GameTypeBeanIdGetter __ID_GETTER = new GameTypeBeanIdGetter();

    /**
     * Has to be created before the Property fields, because they pass __INSTANCE to their
     * constructors while the class is initialised.
     */
    public static final GameTypeBean_ __INSTANCE = new GameTypeBean_();

    /**
     * Ordinal 0 and property id 1, with isId set. The strings follow with ids 2 and 3.
     */
    public final static Property<GameTypeBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<GameTypeBean> game_id = new Property<>(__INSTANCE, 1, 2, String.class, "game_id");
    public final static Property<GameTypeBean> game_name = new Property<>(__INSTANCE, 2, 3, String.class, "game_name");
    @SuppressWarnings("unchecked")
    public final static Property<GameTypeBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        game_id,
        game_name
    };
    public final static Property<GameTypeBean> __ID_PROPERTY = id;

    @Override
    public Property<GameTypeBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GameTypeBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GameTypeBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GameTypeBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<GameTypeBean> getEntityClass() {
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
    static final class GameTypeBeanIdGetter implements IdGetter<GameTypeBean> {
        @Override
        public long getId(GameTypeBean object) {
            // Delegates to getId(). Passing a null object throws NullPointerException.
            return object.getId();
        }
    }

}
