// Stand-in for ObjectBox's Box: put, get, remove and query the objects of one entity.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** put goes through the entity's generated cursor; get and queries build new objects from the stored rows. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public Class<T> getEntityClass() {
        return info.getEntityClass();
    }

    public long put(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), Cursor.newHandle(), store);
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    public void put(Collection<T> entities) {
        // Each entity is put on its own, so a failure part way through keeps the ones before it.
        // ObjectBox puts a collection in a single transaction, so either all of them are stored or
        // none.
        for (T entity : entities) put(entity);
    }

    @SafeVarargs
    public final void put(T... entities) {
        for (T entity : entities) put(entity);
    }

    public T get(long id) {
        Map<Integer, Object> row = store.getRow(info.getEntityClass(), id);
        return row == null ? null : toObject(id, row);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : store.rows(info.getEntityClass()).entrySet()) {
            all.add(toObject(e.getKey(), e.getValue()));
        }
        return all;
    }

    public long count() {
        return store.rows(info.getEntityClass()).size();
    }

    public boolean remove(long id) {
        return store.removeRow(info.getEntityClass(), id);
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        store.removeAllRows(info.getEntityClass());
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, info);
    }

    /** For Query: the rows of this entity in id order. */
    @Internal
    public Map<Long, Map<Integer, Object>> rows() {
        return store.rows(info.getEntityClass());
    }

    /** For Query: a new object (through the no-argument constructor) with the row's values. */
    @Internal
    public T toObject(long id, Map<Integer, Object> row) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Object value = p.isId ? id : fromStored(row.get(p.id), p.type);
                if (value == null && p.type.isPrimitive()) continue;
                Field f = field(p.name);
                f.setAccessible(true);
                f.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't build " + info.getEntityName() + " from its stored values", e);
        }
    }

    private Field field(String name) throws NoSuchFieldException {
        for (Class<?> c = info.getEntityClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(info.getEntityName() + "." + name);
    }

    /** Integers and booleans are stored as longs (as the cursors collect them). */
    static Object fromStored(Object value, Class<?> type) {
        if (!(value instanceof Long)) return value;
        long v = (Long) value;
        if (type == int.class || type == Integer.class) return (int) v;
        if (type == boolean.class || type == Boolean.class) return v != 0;
        if (type == short.class || type == Short.class) return (short) v;
        if (type == byte.class || type == Byte.class) return (byte) v;
        return v;
    }
}
