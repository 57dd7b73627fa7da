// Stand-in for ObjectBox's Query: the objects of a box that meet a QueryBuilder's conditions.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Only find, findFirst, count and remove exist here; ObjectBox's Query also has findUnique,
 * findIds, paged find and setParameter.
 */
public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map.Entry<Long, Map<Integer, Object>>> condition;
    private final Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    Query(Box<T> box, Predicate<Map.Entry<Long, Map<Integer, Object>>> condition, Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    private List<Map.Entry<Long, Map<Integer, Object>>> matches() {
        List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : box.rows().entrySet()) {
            if (condition.test(e)) found.add(e);
        }
        if (order != null) found.sort(order);
        return found;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : matches()) result.add(box.toObject(e.getKey(), e.getValue()));
        return result;
    }

    public T findFirst() {
        List<Map.Entry<Long, Map<Integer, Object>>> found = matches();
        return found.isEmpty() ? null : box.toObject(found.get(0).getKey(), found.get(0).getValue());
    }

    public long count() {
        return matches().size();
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        List<Map.Entry<Long, Map<Integer, Object>>> found = matches();
        for (Map.Entry<Long, Map<Integer, Object>> e : found) box.remove(e.getKey());
        return found.size();
    }
}
