/*
 * Writes CommunityNavigationBean objects into an ObjectBox store. The nested Factory creates this
 * cursor for a given transaction and native cursor handle. put then passes the entity's id and its
 * one string property to a single native collect call and stores the returned id back on the
 * entity.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "CommunityNavigationBean".
 */
public final class CommunityNavigationBeanCursor extends Cursor<CommunityNavigationBean> {
    // Property IDs from CommunityNavigationBean_, to avoid hard-coded values.
    private static final int __ID_navi_id = CommunityNavigationBean_.navi_id.id;

    /**
     * Shares the getter instance held by CommunityNavigationBean_, so both classes read ids the
     * same way.
     */
    private static final CommunityNavigationBean_.CommunityNavigationBeanIdGetter ID_GETTER = CommunityNavigationBean_.__ID_GETTER;


    public CommunityNavigationBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommunityNavigationBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CommunityNavigationBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CommunityNavigationBean entity) {
        String navi_id = entity.getNavi_id();
        // Gives property id 2 when navi_id is set and 0 when it is null. A 0 leaves the slot
        // unused, so nothing is written for that property.
        int __id2 = navi_id != null ? __ID_navi_id : 0;

        // A single call both starts and completes the put. The remaining string, byte-array and
        // numeric slots are passed as id 0 with empty values.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, navi_id, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so that a later put of the same object updates the
        // stored record instead of inserting a new one. An entity with id 0 receives its new id
        // here.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CommunityNavigationBean> {
        @Override
        public Cursor<CommunityNavigationBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommunityNavigationBeanCursor(tx, cursor, boxStore);
        }
    }
}
