/*
 * Event raised when a least-recently-used lookup ends, carrying either how many entries were found
 * or the failure. Listeners handle it through onFinishedLruLookup, and equality covers both count
 * and error.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;

import ratpack.exec.Operation;

public class FinishedLruLookupEvent extends ExecutionEvent<FinishedLruLookupEvent.Listener> {
    private final int foundCount;
    private final Throwable error;

    public static FinishedLruLookupEvent found(int foundCount) {
        return new FinishedLruLookupEvent(foundCount, null);
    }

    public static FinishedLruLookupEvent failed(Throwable t) {
        // A failure stores -1 as the count, so the count means something only when hasError is
        // false; toString prints the error instead of it.
        return new FinishedLruLookupEvent(-1, t);
    }

    public boolean hasError() {
        return error != null;
    }

    private FinishedLruLookupEvent(int foundCount, Throwable error) {
        this.foundCount = foundCount;
        this.error = error;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onFinishedLruLookup(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FinishedLruLookupEvent)) return false;
        FinishedLruLookupEvent other = (FinishedLruLookupEvent) o;
        // Every failed event carries -1, so two failures differ only by their throwables.
        return foundCount == other.foundCount && Objects.equals(error, other.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(foundCount, error);
    }

    @Override
    public String toString() {
        return "FinishedLookingForLeastRecentlyUsedEntriesEvent{" + (error == null ? "success found " + foundCount : "error=" + error) + "}";
    }

    public interface Listener {
        Operation onFinishedLruLookup(FinishedLruLookupEvent event);
    }
}
