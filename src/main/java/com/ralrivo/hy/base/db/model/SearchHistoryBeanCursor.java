/*
 * Writes SearchHistoryBean objects into the ObjectBox store. SearchHistoryBean_ hands out the
 * nested Factory, which builds this cursor for a transaction. put sends the keyword and the int
 * type, each paired with its property id, in one native call. It then stores the assigned id back
 * into the object.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for SearchHistoryBean.
 */


public final class SearchHistoryBeanCursor extends Cursor<SearchHistoryBean> {
    private final static SearchHistoryBean_.SearchHistoryBeanIdGetter ID_GETTER = SearchHistoryBean_.__ID_GETTER;

    /**
     * Property ids 2 and 3 from SearchHistoryBean_ are read once when the class loads.
     */
    private final static int __ID_keyword = SearchHistoryBean_.keyword.id;
    private final static int __ID_type = SearchHistoryBean_.type.id;

    public SearchHistoryBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryBean_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<SearchHistoryBean> {
        @Override
        public Cursor<SearchHistoryBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchHistoryBeanCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(SearchHistoryBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SearchHistoryBean entity) {
        String keyword = entity.getKeyword();
        // A null keyword is sent with property id 0 and a null value, so it is left unset instead
        // of stored.
        int __id2 = keyword != null ? __ID_keyword : 0;

        // put flags 3: first and complete in a single call
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id2, __id2 != 0 ? keyword : null,
                0, null,
                0, null,
                0, null,
                __ID_type, entity.getType(),
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        // Writing the assigned id back means a second put of the same object reaches the row just
        // written.
        entity.setId(__assignedId);
        return __assignedId;
    }

}
