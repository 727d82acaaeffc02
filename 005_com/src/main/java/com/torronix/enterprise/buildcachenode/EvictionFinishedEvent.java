/*
 * Event for the end of one entry's eviction, carrying the key and, when it failed, the error; a
 * null error means success. dispatch hands the event to a listener's handle and returns that
 * listener's operation.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Objects;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import ratpack.exec.Operation;

public class EvictionFinishedEvent extends BindingHelper<EvictionFinishedEvent.EvictionFinishedListener> {
    private final StoreKey storeKey;
    private final Throwable error;

    public static EvictionFinishedEvent of(StoreKey storeKey) {
        // Success variant; hasError reports false.
        return new EvictionFinishedEvent(storeKey, null);
    }

    public static EvictionFinishedEvent ofError(StoreKey storeKey, Throwable error) {
        return new EvictionFinishedEvent(storeKey, error);
    }

    public boolean hasError() {
        return this.error != null;
    }

    private EvictionFinishedEvent(StoreKey storeKey, Throwable error) {
        this.storeKey = storeKey;
        this.error = error;
    }

    @Override
    public Operation dispatch(EvictionFinishedListener listener) {
        // Routes to the listener type that BindingHelper is parameterised with.
        return listener.handle(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EvictionFinishedEvent)) return false;
        EvictionFinishedEvent other = (EvictionFinishedEvent) o;
        // Throwable does not override equals, so two error events match only when they hold the
        // same exception instance.
        return Objects.equals(storeKey, other.storeKey) &&
                Objects.equals(error, other.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storeKey, error);
    }

    @Override
    public String toString() {
        // For example, key k with no error prints FinishedEvictingEntryEvent{storeKey=k success}.
        return "FinishedEvictingEntryEvent{storeKey=" + storeKey +
                (error == null ? " success" : " error " + error.toString()) +
                '}';
    }

    public interface EvictionFinishedListener {
        Operation handle(EvictionFinishedEvent event);
    }
}
