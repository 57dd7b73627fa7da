/*
 * Writes AppColorBean entities into an ObjectBox store. put reads the five string properties and
 * marks each null one with property id 0 so it is left out. It sends them in two collect calls,
 * the first flagged as the start of a record and the second as its end, then stores the returned
 * id back in the entity. Factory builds this cursor for a transaction, and getId reads ids through
 * the getter defined in AppColorBean_.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "AppColorBean".
 */
public final class AppColorBeanCursor extends Cursor<AppColorBean> {
    private final static AppColorBean_.AppColorBeanIdGetter ID_GETTER = AppColorBean_.__ID_GETTER;


    /**
     * Property ids are copied from AppColorBean_ once, at class load, so put does not look them up
     * on every call.
     */
    private final static int __ID_type = AppColorBean_.type.id;
    private final static int __ID_navi_id = AppColorBean_.navi_id.id;
    private final static int __ID_color_code = AppColorBean_.color_code.id;
    private final static int __ID_color_value = AppColorBean_.color_value.id;
    private final static int __ID_alpha_value = AppColorBean_.alpha_value.id;

    public AppColorBeanCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, AppColorBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AppColorBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AppColorBean entity) {
        int __id2;
        int __id3;
        int __id4;
        int __id5;
        {
            String type = entity.getType();
            // A zero id tells the collect call to skip this slot, so a null string writes no value
            // for this property.
            __id2 = type != null ? __ID_type : 0;
            String navi_id = entity.getNavi_id();
            __id3 = navi_id != null ? __ID_navi_id : 0;
            String color_code = entity.getColor_code();
            __id4 = color_code != null ? __ID_color_code : 0;
            String color_value = entity.getColor_value();
            __id5 = color_value != null ? __ID_color_value : 0;
            // flag 1: first part of a multi-part put
            collect400000(cursor, 0, 1,
                    __id2, type,
                    __id3, navi_id,
                    __id4, color_code,
                    __id5, color_value);
        }
        // The first call takes only four strings, so the fifth, alpha_value, goes into the closing
        // call together with the entity id.
        String alpha_value = entity.getAlpha_value();
        int __id6 = alpha_value != null ? __ID_alpha_value : 0;
        // flag 2: completes the put
        long __insertedId = collect313311(cursor, entity.getId(), 2,
                __id6, alpha_value,
                0, null, 0, null, 0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // The id returned by the closing call is written back, so the caller's object carries the
        // key the store used for it.
        entity.setId(__insertedId);
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<AppColorBean> {
        @Override
        public Cursor<AppColorBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppColorBeanCursor(tx, cursor, boxStore);
        }
    }
}
