/*
 * Writes WelfareNaviBean objects into the ObjectBox store. One collect call, flagged as both first
 * and complete, carries every field, and then the assigned id is written back into the object.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "WelfareNaviBean".
 */
public final class WelfareNaviBeanCursor extends Cursor<WelfareNaviBean> {
    /**
     * Property ids are taken once from WelfareNaviBean_ for use in put.
     */
    private static final int __ID_hide = WelfareNaviBean_.hide.id;
    private static final int __ID_tip_type = WelfareNaviBean_.tip_type.id;
    private static final int __ID_tip = WelfareNaviBean_.tip.id;

    private static final WelfareNaviBean_.WelfareNaviBeanIdGetter ID_GETTER = WelfareNaviBean_.__ID_GETTER;

    public WelfareNaviBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WelfareNaviBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WelfareNaviBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WelfareNaviBean entity) {
        String tip = entity.getTip();
        int __id4 = tip != null ? __ID_tip : 0;
        // Each nullable field gets its property id only when it is non-null, and 0 marks its slot
        // as unused.
        Boolean hide = entity.getHide();
        int __id2 = hide != null ? __ID_hide : 0;
        Integer tip_type = entity.getTip_type();
        int __id3 = tip_type != null ? __ID_tip_type : 0;
        // tip fills the first string slot and the other string slots stay empty; tip_type and hide
        // go into numeric slots, with hide sent as 1 or 0. Each value expression tests the id
        // first, so a null Integer or Boolean is never unboxed. For example, a null hide gives id
        // 0 and value 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id4, tip, 0, null, 0, null, 0, null,
                __id3, __id3 != 0 ? tip_type.intValue() : 0, __id2, __id2 != 0 && hide ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Ties the object to its record so that a later put updates it.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<WelfareNaviBean> {
        @Override
        public Cursor<WelfareNaviBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WelfareNaviBeanCursor(tx, cursor, boxStore);
        }
    }
}
