// Stand-in for ObjectBox's QueryBuilder: conditions (all must hold) and the order of a query.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private final Box<T> box;
    private Predicate<Map.Entry<Long, Map<Integer, Object>>> condition = row -> true;
    private Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    public QueryBuilder(Box<T> box, EntityInfo<T> entityInfo) {
        this.box = box;
    }

    private QueryBuilder<T> and(Predicate<Map.Entry<Long, Map<Integer, Object>>> next) {
        condition = condition.and(next);
        return this;
    }

    private static Object value(Map.Entry<Long, Map<Integer, Object>> row, Property<?> property) {
        return property.isId ? row.getKey() : row.getValue().get(property.id);
    }

    /** Strings compare ignoring case, as ObjectBox's equal does by default. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        return and(row -> value(row, property) instanceof String && ((String) value(row, property)).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return and(row -> value(row, property) instanceof Long && (Long) value(row, property) == value);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    /** Orders by the property (nulls first), DESCENDING reversing it; later calls order ties. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map.Entry<Long, Map<Integer, Object>>> next =
                Comparator.comparing(row -> (Comparable) value(row, property), Comparator.nullsFirst(Comparator.naturalOrder()));
        // Only DESCENDING is honoured here; other ObjectBox order flags such as CASE_SENSITIVE or
        // NULLS_LAST are ignored, so nulls sort first, or last when descending.
        if ((flags & DESCENDING) != 0) next = next.reversed();
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, order);
    }
}
