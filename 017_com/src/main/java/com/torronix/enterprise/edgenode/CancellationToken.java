package com.torronix.enterprise.edgenode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * A flag that work polls to stop early; once marked it stays cancelled.
 */
public final class CancellationToken implements com.torronix.enterprise.buildcachenode.CancellationToken2 {

    private static final CancellationToken NONE = new CancellationToken();
    private static final CancellationToken DEFAULT = new CancellationToken();

    private final AtomicBoolean cancelled = new AtomicBoolean();

    private CancellationToken() {
    }

    /**
     * A token that is never cancelled.
     */
    public static CancellationToken none() {
        return NONE;
    }

    public static CancellationToken defaultToken() {
        return DEFAULT;
    }

    public static CancellationToken create() {
        return new CancellationToken();
    }

    public void mark() {
        if (this != NONE) {
            cancelled.set(true);
        }
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public void throwIfCancelled() throws CancelledException {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    public void checkNotCancelled() {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    /**
     * True while neither this token is cancelled nor the given stop condition holds.
     */
    public BooleanSupplier asContinueCondition(BooleanSupplier stop) {
        return () -> !isCancelled() && !stop.getAsBoolean();
    }

}
