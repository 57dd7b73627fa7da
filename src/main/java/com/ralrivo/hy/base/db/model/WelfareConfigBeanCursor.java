/*
 * Writes WelfareConfigBean objects into the ObjectBox store. One collect call both opens and
 * completes the record, and then the assigned id is written back into the object.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "WelfareConfigBean".
 */
public final class WelfareConfigBeanCursor extends Cursor<WelfareConfigBean> {
    /**
     * Taken once from WelfareConfigBean_ so put reuses it.
     */
    private static final int __ID_activity_open = WelfareConfigBean_.activity_open.id;

    private static final WelfareConfigBean_.WelfareConfigBeanIdGetter ID_GETTER = WelfareConfigBean_.__ID_GETTER;

    public WelfareConfigBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WelfareConfigBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WelfareConfigBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WelfareConfigBean entity) {
        // The boolean goes in as 1 or 0 under its property id. Because it is primitive it is
        // always written, and every other slot is an unused zero.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_activity_open, entity.getActivity_open() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Keeps the object tied to its record so that a later put updates it rather than adding a
        // new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Supplies cursors to ObjectBox through WelfareConfigBean_.__CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<WelfareConfigBean> {
        @Override
        public Cursor<WelfareConfigBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WelfareConfigBeanCursor(tx, cursor, boxStore);
        }
    }
}
