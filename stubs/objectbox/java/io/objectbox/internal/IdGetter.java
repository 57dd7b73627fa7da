// Stand-in for ObjectBox's IdGetter: reads an entity's id (implemented by generated code).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
