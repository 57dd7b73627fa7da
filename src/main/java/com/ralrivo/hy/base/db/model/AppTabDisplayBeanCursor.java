/*
 * Writes AppTabDisplayBean entities into an ObjectBox store with one collect call that both starts
 * and ends the record. Each of the four boolean flags is passed as 1 for true or 0 for false. The
 * id the store returns is set on the entity and returned, and Factory creates the cursor for a
 * transaction.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "AppTabDisplayBean".
 */
public final class AppTabDisplayBeanCursor extends Cursor<AppTabDisplayBean> {
    private final static AppTabDisplayBean_.AppTabDisplayBeanIdGetter ID_GETTER = AppTabDisplayBean_.__ID_GETTER;


    /**
     * These ids come from AppTabDisplayBean_. Because the flags are primitive booleans, put always
     * passes all four ids and never needs a zero placeholder.
     */
    private final static int __ID_home_display = AppTabDisplayBean_.home_display.id;
    private final static int __ID_community_display = AppTabDisplayBean_.community_display.id;
    private final static int __ID_message_display = AppTabDisplayBean_.message_display.id;
    private final static int __ID_my_display = AppTabDisplayBean_.my_display.id;

    public AppTabDisplayBeanCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, AppTabDisplayBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AppTabDisplayBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AppTabDisplayBean entity) {

        // flag 3: single-part put (first and complete)
        long __insertedId = collect004000(cursor, entity.getId(), 3,
                __ID_home_display, entity.getHome_display() ? 1 : 0,
                __ID_community_display, entity.getCommunity_display() ? 1 : 0,
                __ID_message_display, entity.getMessage_display() ? 1 : 0,
                __ID_my_display, entity.getMy_display() ? 1 : 0);
        // The stored id is written back so the entity and the store agree on its key after the
        // put.
        entity.setId(__insertedId);
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<AppTabDisplayBean> {
        @Override
        public Cursor<AppTabDisplayBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppTabDisplayBeanCursor(tx, cursor, boxStore);
        }
    }
}
