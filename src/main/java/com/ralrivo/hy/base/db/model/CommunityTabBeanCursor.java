/*
 * Writes CommunityTabBean objects into an ObjectBox store. The Factory creates this cursor for a
 * transaction, and put reads nav_id and tab_id from the entity. It passes them with the entity id
 * to one native collect call, then sets the returned id on the entity.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "CommunityTabBean".
 */
public final class CommunityTabBeanCursor extends Cursor<CommunityTabBean> {
    // Property IDs from CommunityTabBean_, to avoid hard-coded values.
    private static final int __ID_nav_id = CommunityTabBean_.nav_id.id;
    /**
     * Resolves to 3, taken from CommunityTabBean_.tab_id; the entry above resolves to 2.
     */
    private static final int __ID_tab_id = CommunityTabBean_.tab_id.id;

    private static final CommunityTabBean_.CommunityTabBeanIdGetter ID_GETTER = CommunityTabBean_.__ID_GETTER;


    public CommunityTabBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommunityTabBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CommunityTabBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CommunityTabBean entity) {
        String nav_id = entity.getNav_id();
        // Uses 2 when nav_id is present and 0 when it is null. A 0 leaves that string slot empty.
        int __id2 = nav_id != null ? __ID_nav_id : 0;
        String tab_id = entity.getTab_id();
        // Works the same way for tab_id, with 3 or 0. Each property is checked on its own, so one
        // can be stored while the other is skipped.
        int __id3 = tab_id != null ? __ID_tab_id : 0;

        // The first two string slots carry nav_id and tab_id. Every remaining slot is passed as id
        // 0, and the combined flags make this a complete single-call put.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, nav_id, __id3, tab_id, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the returned id back to the entity. An entity put with id 0 gets a new id, and a
        // later put with that id replaces the stored record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CommunityTabBean> {
        @Override
        public Cursor<CommunityTabBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommunityTabBeanCursor(tx, cursor, boxStore);
        }
    }
}
