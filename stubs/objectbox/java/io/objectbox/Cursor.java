// Stand-in for ObjectBox's Cursor: the generated cursors hand it an object's property values (collect*), it keeps them as a row.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A put may take several collect calls: the first carries PUT_FLAG_FIRST, the last PUT_FLAG_COMPLETE
 * and the object's id (0 for a new object); the last one stores the row and returns its id. A
 * property id of 0 means the value is null and is left out.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        OPEN.remove(cursor);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        // Here the values are gathered into a map keyed by property id and handed to
        // BoxStore.putRow, unlike ObjectBox, whose collect methods are native calls into its
        // database core.
        Cursor<?> c = begin(cursor, flags);
        c.set(idStr1, valueStr1).set(idStr2, valueStr2).set(idStr3, valueStr3).set(idBA1, valueBA1)
                .set(idLong1, valueLong1).set(idLong2, valueLong2).set(idLong3, valueLong3)
                .set(idInt1, (long) valueInt1).set(idInt2, (long) valueInt2).set(idInt3, (long) valueInt3)
                .set(idFloat1, valueFloat1).set(idDouble1, valueDouble1);
        return c.end(flags, keyIfComplete);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = begin(cursor, flags);
        c.set(idStr1, valueStr1).set(idStr2, valueStr2).set(idStr3, valueStr3).set(idStr4, valueStr4);
        return c.end(flags, keyIfComplete);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Cursor<?> c = begin(cursor, flags);
        c.set(idLong1, valueLong1).set(idLong2, valueLong2).set(idLong3, valueLong3).set(idLong4, valueLong4);
        return c.end(flags, keyIfComplete);
    }

    private static Cursor<?> begin(long handle, int flags) {
        Cursor<?> c = OPEN.get(handle);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        if ((flags & PUT_FLAG_FIRST) != 0) c.row = new HashMap<>();
        if (c.row == null) throw new IllegalStateException("A put must start with PUT_FLAG_FIRST");
        return c;
    }

    private Cursor<T> set(int propertyId, Object value) {
        if (propertyId != 0) row.put(propertyId, value);
        return this;
    }

    private long end(int flags, long keyIfComplete) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> complete = row;
        row = null;
        return boxStoreForEntities.putRow(entityInfo, keyIfComplete, complete);
    }
}
