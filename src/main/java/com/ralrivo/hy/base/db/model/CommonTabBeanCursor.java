/*
 * Writes CommonTabBean entities into an ObjectBox store in one collect call that starts and ends
 * the record. put passes the module and title strings and the boxed default_selected flag, giving
 * each a zero property id when it is null so that it is left unset. It then stores the returned id
 * in the entity's id field. Factory creates the cursor for a transaction.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "CommonTabBean".
 */
public final class CommonTabBeanCursor extends Cursor<CommonTabBean> {
    private final static CommonTabBean_.CommonTabBeanIdGetter ID_GETTER = CommonTabBean_.__ID_GETTER;


    private final static int __ID_default_selected = CommonTabBean_.default_selected.id;
    private final static int __ID_module = CommonTabBean_.module.id;
    private final static int __ID_title = CommonTabBean_.title.id;

    public CommonTabBeanCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, CommonTabBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CommonTabBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CommonTabBean entity) {
        String module = entity.getModule();
        int __id2 = module != null ? __ID_module : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? __ID_title : 0;
        Boolean default_selected = entity.getDefault_selected();
        // A null Boolean gets id 0. The later value expression tests __id1 first, so a null
        // default_selected is never unboxed, which would throw NullPointerException; true becomes
        // 1 and false becomes 0.
        int __id1 = default_selected != null ? __ID_default_selected : 0;
        // flag 3: single-part put (first and complete)
        long __insertedId = collect313311(cursor, entity.id, 3,
                __id2, module,
                __id3, title,
                0, null,
                0, null,
                __id1, __id1 != 0 && default_selected ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // The id field is set directly, matching the entity.id value that was passed to the
        // collect call.
        entity.id = __insertedId;
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CommonTabBean> {
        @Override
        public Cursor<CommonTabBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommonTabBeanCursor(tx, cursor, boxStore);
        }
    }
}
