package com.torronix.scan.plugin.internal.hashing;

/**
 * Pairs a value with the ID assigned to it by an {@link IdStore}.
 */
public abstract class StoredValue<T> {
    private final IdStore<T> store;
    private final T value;
    private final long id;

    @SuppressWarnings("AbstractMethodCallInConstructor")
    public StoredValue(IdStore<T> store, T value) {
        this(store, value, store.assignId(value));
    }

    public StoredValue(IdStore<T> store, T value, long id) {
        this.store = store;
        this.value = value;
        this.id = id;
    }

    public T getValue() {
        return value;
    }

    public long getId() {
        return id;
    }

    /**
     * Releases the value's ID from the store and returns it.
     */
    public long dispose() {
        return store.disposeId(value);
    }
}
