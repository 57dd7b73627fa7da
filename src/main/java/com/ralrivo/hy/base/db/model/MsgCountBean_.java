/*
 * Describes the MsgCountBean entity to ObjectBox: its entity id 3, its names, its five properties,
 * how to read an object's id and how to make a cursor. The static Property fields fill
 * __ALL_PROPERTIES, and MsgCountBeanCursor reads their ids. Each getter returns one of the static
 * fields or the same constant. These numbers have to agree with the MsgCountBean block in
 * MyObjectBox.getModel.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class MsgCountBean_ implements EntityInfo<MsgCountBean> {

    public static final String __DB_NAME = "MsgCountBean";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "MsgCountBean";

    public static final Class<MsgCountBean> __ENTITY_CLASS = MsgCountBean.class;

    /**
     * This is created before the Property fields below. Static fields initialise in order, and
     * each Property receives this instance as its owner.
     */
    public static final MsgCountBean_ __INSTANCE = new MsgCountBean_();

    /**
     * The arguments are the owner, the position in __ALL_PROPERTIES (0), the model property id
     * (1), the Java type and the name. The trailing true and "id" mark it as the id property with
     * database name id.
     */
    public static final Property<MsgCountBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Declared Integer.class rather than int, so the value may be null, and the cursor then sends
     * it as unset. Its model id 2 is the one given to follow_msg in getModel.
     */
    public static final Property<MsgCountBean> follow_msg = new Property<>(__INSTANCE, 1, 2, Integer.class, "follow_msg");

    public static final Property<MsgCountBean> reply_msg = new Property<>(__INSTANCE, 2, 3, Integer.class, "reply_msg");

    public static final Property<MsgCountBean> approve_msg = new Property<>(__INSTANCE, 3, 4, Integer.class, "approve_msg");

    public static final Property<MsgCountBean> sys_msg = new Property<>(__INSTANCE, 4, 5, Integer.class, "sys_msg");

    /**
     * The array order matches the position argument of each Property, 0 to 4.
     */
    public static final Property<MsgCountBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            follow_msg,
            reply_msg,
            approve_msg,
            sys_msg
    };

    public static final Property<MsgCountBean> __ID_PROPERTY = id;

    /**
     * getCursorFactory returns this one factory, through which the store obtains
     * MsgCountBeanCursor instances.
     */
    public static final CursorFactory<MsgCountBean> __CURSOR_FACTORY = new MsgCountBeanCursor.Factory();

    @Internal
    static final MsgCountBeanIdGetter __ID_GETTER = new MsgCountBeanIdGetter();

    @Internal
    static final class MsgCountBeanIdGetter implements IdGetter<MsgCountBean> {
        @Override
        public long getId(MsgCountBean object) {
            return object.getId();
        }
    }

    @Override
    public Class<MsgCountBean> getEntityClass() {
        return MsgCountBean.class;
    }

    @Override
    public String getEntityName() {
        return "MsgCountBean";
    }

    @Override
    public String getDbName() {
        return "MsgCountBean";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public IdGetter<MsgCountBean> getIdGetter() {
        return __ID_GETTER ;
    }

    @Override
    public Property<MsgCountBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MsgCountBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MsgCountBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
