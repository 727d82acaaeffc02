/*
 * Event for the end of a least-recently-used lookup, carrying either how many keys were found or
 * the error that stopped it. dispatch passes it to a listener's handle.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Objects;

import ratpack.exec.Operation;

public class LruLookupFinishedEvent extends BindingHelper<LruLookupFinishedEvent.LruLookupFinishedListener> {
    private final int foundCount;
    private final Throwable error;

    public static LruLookupFinishedEvent of(int foundCount) {
        return new LruLookupFinishedEvent(foundCount, null);
    }

    public static LruLookupFinishedEvent ofError(Throwable error) {
        // foundCount is set to -1 for errors, so read it only when hasError is false.
        return new LruLookupFinishedEvent(-1, error);
    }

    public boolean hasError() {
        return error != null;
    }

    private LruLookupFinishedEvent(int foundCount, Throwable error) {
        this.foundCount = foundCount;
        this.error = error;
    }

    @Override
    public Operation dispatch(LruLookupFinishedListener listener) {
        return listener.handle(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LruLookupFinishedEvent)) return false;
        LruLookupFinishedEvent other = (LruLookupFinishedEvent) o;
        // Error events compare the Throwable by its equals, which for exceptions means the same
        // instance.
        return foundCount == other.foundCount &&
                Objects.equals(error, other.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(foundCount, error);
    }

    @Override
    public String toString() {
        // For example, of(3) prints FinishedLookingForLeastRecentlyUsedEntriesEvent{success found
        // 3}, and an error event prints error= followed by the exception.
        return "FinishedLookingForLeastRecentlyUsedEntriesEvent{"
                + (error == null
                ? "success found " + foundCount
                : "error=" + error) + "}";
    }

    public interface LruLookupFinishedListener {
        Operation handle(LruLookupFinishedEvent event);
    }
}
