/*
 * Writes GameTypeBean objects into an ObjectBox store. The Factory creates this cursor for a
 * transaction, and put passes the entity id with game_id and game_name to one native collect call.
 * It then records the returned id on the entity.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "GameTypeBean".
 */
public final class GameTypeBeanCursor extends Cursor<GameTypeBean> {
    // Property IDs from GameTypeBean_, to avoid hard-coded values.
    private static final int __ID_game_id = GameTypeBean_.game_id.id;
    /**
     * Resolves to property id 3, and game_id above resolves to 2. Both come from GameTypeBean_
     * rather than being written here.
     */
    private static final int __ID_game_name = GameTypeBean_.game_name.id;

    private static final GameTypeBean_.GameTypeBeanIdGetter ID_GETTER = GameTypeBean_.__ID_GETTER;


    public GameTypeBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GameTypeBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GameTypeBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(GameTypeBean entity) {
        String game_id = entity.getGame_id();
        // A null game_id gives slot id 0, so nothing is stored for it.
        int __id2 = game_id != null ? __ID_game_id : 0;
        String game_name = entity.getGame_name();
        // Checked separately from game_id, so either string can be absent while the other is still
        // written.
        int __id3 = game_name != null ? __ID_game_name : 0;

        // Both strings fit in the first two of three string slots. The remaining slots carry id 0,
        // and the combined flags finish the put in this one call.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, game_id, __id3, game_name, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id on the entity makes a repeated put update the same record. An
        // entity with id 0 receives its new id here.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<GameTypeBean> {
        @Override
        public Cursor<GameTypeBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GameTypeBeanCursor(tx, cursor, boxStore);
        }
    }
}
