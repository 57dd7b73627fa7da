/*
 * Describes the ConfigBean entity to ObjectBox: its database name, entity id 4, and seven
 * properties. These are the long id plus six String values such as token_valid and device_no. All
 * fields are static constants created at class load, and the EntityInfo getters return them.
 * ConfigBeanCursor takes its property ids and id getter from this class. The order of ordinals
 * here, and the split of strings across its two collect calls, must stay consistent when
 * properties are added.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ConfigBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ConfigBean_ implements EntityInfo<ConfigBean> {

    // Constants for Java entity
    public static final Class<ConfigBean> __ENTITY_CLASS = ConfigBean.class;
    public static final String __DB_NAME = "ConfigBean";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "ConfigBean";

    /**
     * The store calls this factory to create a ConfigBeanCursor for each transaction.
     */
    public static final CursorFactory<ConfigBean> __CURSOR_FACTORY = new ConfigBeanCursor.Factory();
    
    @Internal
    static final ConfigBeanIdGetter __ID_GETTER = new ConfigBeanIdGetter();

    /**
     * Needs to be initialised before the Property fields, which all pass __INSTANCE to their
     * constructors.
     */
    public static final ConfigBean_ __INSTANCE = new ConfigBean_();

    /**
     * Ordinal 0 and property id 1, flagged as the key. Each later property has an ordinal one
     * lower than its id, for example device_no with ordinal 6 and id 7.
     */
    public final static Property<ConfigBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ConfigBean> token_valid = new Property<>(__INSTANCE, 1, 2, String.class, "token_valid");
    public final static Property<ConfigBean> show_mobile_h5_user_data = new Property<>(__INSTANCE, 2, 3, String.class, "show_mobile_h5_user_data");
    public final static Property<ConfigBean> show_mobile_match_live = new Property<>(__INSTANCE, 3, 4, String.class, "show_mobile_match_live");
    public final static Property<ConfigBean> show_mobile_h5_team_survey = new Property<>(__INSTANCE, 4, 5, String.class, "show_mobile_h5_team_survey");
    public final static Property<ConfigBean> show_mobile_h5_schedule_survey = new Property<>(__INSTANCE, 5, 6, String.class, "show_mobile_h5_schedule_survey");
    /**
     * The last property. ConfigBeanCursor sends it in the completing collect call together with
     * show_mobile_h5_schedule_survey.
     */
    public final static Property<ConfigBean> device_no = new Property<>(__INSTANCE, 6, 7, String.class, "device_no");
    @SuppressWarnings("unchecked")
    public final static Property<ConfigBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        token_valid,
        show_mobile_h5_user_data,
        show_mobile_match_live,
        show_mobile_h5_team_survey,
        show_mobile_h5_schedule_survey,
        device_no
    };
    /**
     * Same object as id. getIdProperty returns it so callers can locate the key property.
     */
    public final static Property<ConfigBean> __ID_PROPERTY = id;

    @Override
    public Property<ConfigBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConfigBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConfigBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConfigBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ConfigBean> getEntityClass() {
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
    static final class ConfigBeanIdGetter implements IdGetter<ConfigBean> {
        @Override
        public long getId(ConfigBean object) {
            // Reads the key through getId(). A null object throws NullPointerException.
            return object.getId();
        }
    }

}
