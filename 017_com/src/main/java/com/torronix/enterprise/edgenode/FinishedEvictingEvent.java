/*
 * Event raised when eviction of one key finishes. It carries the key and, on failure, the
 * throwable, and a null error means success. toOperation dispatches it to the listener's
 * onFinishedEvicting. Equality and hashing use both key and error.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;

import ratpack.exec.Operation;

public class FinishedEvictingEvent extends ExecutionEvent<FinishedEvictingEvent.Listener> {
    private final StoreKey storeKey;
    private final Throwable error;

    public static FinishedEvictingEvent success(StoreKey storeKey) {
        // Success is encoded purely as a null error, which hasError and toString rely on.
        return new FinishedEvictingEvent(storeKey, null);
    }

    public static FinishedEvictingEvent failure(StoreKey storeKey, Throwable t) {
        return new FinishedEvictingEvent(storeKey, t);
    }

    public boolean hasError() {
        return error != null;
    }

    private FinishedEvictingEvent(StoreKey storeKey, Throwable error) {
        this.storeKey = storeKey;
        this.error = error;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onFinishedEvicting(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FinishedEvictingEvent)) return false;
        FinishedEvictingEvent other = (FinishedEvictingEvent) o;
        // Errors compare with Objects.equals, so two failures match only when their throwables are
        // equal, which for Throwable without an override means the same instance.
        return Objects.equals(storeKey, other.storeKey) && Objects.equals(error, other.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storeKey, error);
    }

    @Override
    public String toString() {
        return "FinishedEvictingEntryEvent{storeKey=" + storeKey + (error == null ? " success" : " error " + error.toString()) + "}";
    }

    public interface Listener {
        Operation onFinishedEvicting(FinishedEvictingEvent event);
    }
}
