/*
 * Writes UpdateInfoBean objects into an ObjectBox store. The Factory builds a cursor bound to a
 * transaction and a native cursor handle. put reads each field from the entity, pairs it with its
 * property id from UpdateInfoBean_, and hands everything to one native collect call. The id the
 * store returns is then written back onto the entity.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UpdateInfoBean".
 */
public final class UpdateInfoBeanCursor extends Cursor<UpdateInfoBean> {
    @Internal
    static final class Factory implements CursorFactory<UpdateInfoBean> {
        @Override
        public Cursor<UpdateInfoBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UpdateInfoBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UpdateInfoBean_.UpdateInfoBeanIdGetter ID_GETTER = UpdateInfoBean_.__ID_GETTER;


    /**
     * Property ids are read once from the UpdateInfoBean_ metadata; put pairs each value with one
     * of them so the native layer knows which property it fills.
     */
    private final static int __ID_latest_version = UpdateInfoBean_.latest_version.id;
    private final static int __ID_update_type = UpdateInfoBean_.update_type.id;
    private final static int __ID_download_link = UpdateInfoBean_.download_link.id;
    private final static int __ID_desc = UpdateInfoBean_.desc.id;

    public UpdateInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UpdateInfoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UpdateInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or @Id property with the new ID.
     * The cursor will not be closed.
     *
     * @return The ID of the entity (new or existing).
     */
    @Override
    public final long put(UpdateInfoBean entity) {
        String latest_version = entity.getLatest_version();
        // A null string gets property id 0, which makes collect skip that slot and leave the
        // property unset; for example, a null desc makes __id3 0.
        int __id1 = latest_version != null ? __ID_latest_version : 0;
        String download_link = entity.getDownload_link();
        int __id2 = download_link != null ? __ID_download_link : 0;
        String desc = entity.getDesc();
        int __id3 = desc != null ? __ID_desc : 0;

        // Flag 3 combines the first and complete put flags, so this one call both opens and
        // finishes the put. update_type is a primitive int, so it is always written, widened into
        // a long slot. An entity id of 0 makes the store assign a new id.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, latest_version, __id2, download_link, __id3, desc, 0, null, __ID_update_type, entity.getUpdate_type(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
