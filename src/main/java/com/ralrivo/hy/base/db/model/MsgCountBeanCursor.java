/*
 * Writes MsgCountBean objects into the ObjectBox store. MsgCountBean_ exposes the nested Factory
 * as its cursor factory, and the store uses it to build this cursor for a transaction. put reads
 * the four Integer counters and pairs each non-null one with its property id. It writes them
 * together with the object's id in one native call, then copies the returned id back into the
 * object.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for MsgCountBean.
 */


public final class MsgCountBeanCursor extends Cursor<MsgCountBean> {
    private final static MsgCountBean_.MsgCountBeanIdGetter ID_GETTER = MsgCountBean_.__ID_GETTER;

    /**
     * Property ids 2 to 5 from MsgCountBean_ are read once when the class loads, so put can pass
     * them without going through the Property objects.
     */
    private final static int __ID_follow_msg = MsgCountBean_.follow_msg.id;
    private final static int __ID_reply_msg = MsgCountBean_.reply_msg.id;
    private final static int __ID_approve_msg = MsgCountBean_.approve_msg.id;
    private final static int __ID_sys_msg = MsgCountBean_.sys_msg.id;

    public MsgCountBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MsgCountBean_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<MsgCountBean> {
        @Override
        public Cursor<MsgCountBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MsgCountBeanCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(MsgCountBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MsgCountBean entity) {
        Integer follow_msg = entity.getFollow_msg();
        // A null counter is sent with property id 0 and value 0, so that slot is left unset
        // instead of storing the number 0; for example, reply_msg null gives __id3 = 0 and a value
        // of 0.
        int __id2 = follow_msg != null ? __ID_follow_msg : 0;
        Integer reply_msg = entity.getReply_msg();
        int __id3 = reply_msg != null ? __ID_reply_msg : 0;
        Integer approve_msg = entity.getApprove_msg();
        int __id4 = approve_msg != null ? __ID_approve_msg : 0;
        Integer sys_msg = entity.getSys_msg();
        int __id5 = sys_msg != null ? __ID_sys_msg : 0;

        // put flags 3: first and complete in a single call
        long __assignedId = collect004000(cursor, entity.getId(), 3,
                __id2, __id2 != 0 ? follow_msg.intValue() : 0,
                __id3, __id3 != 0 ? reply_msg.intValue() : 0,
                __id4, __id4 != 0 ? approve_msg.intValue() : 0,
                __id5, __id5 != 0 ? sys_msg.intValue() : 0);

        // The id returned by the store is written back into the object, so a later put of the same
        // object targets that stored row.
        entity.setId(__assignedId);
        return __assignedId;
    }

}
