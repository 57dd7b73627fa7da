// Stand-in for ObjectBox's Transaction: the store a cursor works in (the in-memory store is locked per call).
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
