package com.torronix.scan.plugin.internal.id;

import com.torronix.scan.plugin.internal.hashing.IdStore;

/**
 * The id a key holds in a store while the thing it names is running: drawn when it starts, read
 * while it runs, given back when it ends.
 */
public class IdRef<K> {

    private final IdStore<K> store;
    private final K key;

    protected IdRef(IdStore<K> store, K key) {
        this.store = store;
        this.key = key;
    }

    public long acquireId() {
        return store.assignId(key);
    }

    public long id() {
        return store.getId(key);
    }

    public long releaseId() {
        return store.disposeId(key);
    }
}
