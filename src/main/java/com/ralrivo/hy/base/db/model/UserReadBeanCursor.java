package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserReadBean".
 */
public final class UserReadBeanCursor extends Cursor<UserReadBean> {
    @Internal
    static final class Factory implements CursorFactory<UserReadBean> {
        @Override
        public Cursor<UserReadBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserReadBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UserReadBean_.UserReadBeanIdGetter ID_GETTER = UserReadBean_.__ID_GETTER;


    private final static int __ID_itemId = UserReadBean_.itemId.id;
    private final static int __ID_type = UserReadBean_.type.id;

    public UserReadBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserReadBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserReadBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or @Id property with the new ID.
     * The cursor will not be closed.
     *
     * @return The ID of the entity (new or existing).
     */
    @Override
    public final long put(UserReadBean entity) {
        String itemId = entity.getItemId();
        int __id1 = itemId != null ? __ID_itemId : 0;
        // type is a nullable Integer. When it is null its id becomes 0 and 0L is passed, so the
        // field is left absent and intValue is never called on null.
        Integer type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;

        // Flag 3 makes this one call both first and last. itemId takes the first string slot and
        // type the first long slot; the other slots are unused.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, itemId, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? type.intValue() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The assigned id is written back so the next put updates this object.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
