// Stand-in for ObjectBox's BoxStore: an in-memory store of entity rows, one per store directory in this process.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore implements Closeable {
    /** The stores' data by directory, so that a store opened again on a directory finds what was put. */
    private static final Map<String, Map<Class<?>, Table>> DATA = new HashMap<>();

    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Class<?>, Table> tables;
    private boolean closed;

    /** An entity's rows (property id to value) by object id, and the last id given out. */
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;
    }

    BoxStore(String directory, List<EntityInfo<?>> entityInfos) {
        synchronized (DATA) {
            Map<Class<?>, Table> t = DATA.get(directory);
            if (t == null) DATA.put(directory, t = new HashMap<>());
            tables = t;
        }
        for (EntityInfo<?> info : entityInfos) {
            entities.put(info.getEntityClass(), info);
            synchronized (tables) {
                if (!tables.containsKey(info.getEntityClass())) tables.put(info.getEntityClass(), new Table());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    /** Removes every object of every entity. */
    public boolean removeAllObjects() {
        synchronized (tables) {
            for (Table t : tables.values()) t.rows.clear();
        }
        return true;
    }

    public void runInTx(Runnable runnable) {
        synchronized (tables) {
            runnable.run();
        }
    }

    // ---- the rows, for Cursor, Box and Query ----

    long putRow(EntityInfo<?> info, long id, Map<Integer, Object> row) {
        checkOpen();
        synchronized (tables) {
            Table t = tables.get(info.getEntityClass());
            if (id == 0) {
                id = ++t.lastId;
            } else if (!t.rows.containsKey(id) && id > t.lastId) {
                throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                        + " (vs. " + (t.lastId + 1) + "). Use ID 0 (zero) to insert new entities.");
            }
            t.rows.put(id, row);
            return id;
        }
    }

    Map<Integer, Object> getRow(Class<?> entityClass, long id) {
        checkOpen();
        synchronized (tables) {
            return tables.get(entityClass).rows.get(id);
        }
    }

    /** A copy of the entity's rows in id order. */
    TreeMap<Long, Map<Integer, Object>> rows(Class<?> entityClass) {
        checkOpen();
        synchronized (tables) {
            return new TreeMap<>(tables.get(entityClass).rows);
        }
    }

    boolean removeRow(Class<?> entityClass, long id) {
        checkOpen();
        synchronized (tables) {
            return tables.get(entityClass).rows.remove(id) != null;
        }
    }

    void removeAllRows(Class<?> entityClass) {
        checkOpen();
        synchronized (tables) {
            tables.get(entityClass).rows.clear();
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Store is closed");
    }
}
