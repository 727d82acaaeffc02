/*
 * Lets long-running work poll for a stop request. none() never cancels, create() gives a fresh
 * Flag, and global() hands out one Flag shared by the whole process. A Flag only goes from false
 * to true and nothing resets it, so once it is cancelled every later check() throws.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Polled by long-running work to stop early.
 */
public interface CancellationToken2 {

    boolean isCancelled();

    /**
     * Throws {@link CancellationException} once cancelled.
     */
    default void check() {
        if (isCancelled()) {
            throw new CancellationException();
        }
    }

    static CancellationToken2 none() {
        return () -> false;
    }

    /**
     * The process-wide token.
     */
    static CancellationToken2 global() {
        return Flag.GLOBAL;
    }

    static CancellationToken2 create() {
        return new Flag();
    }

    final class Flag implements CancellationToken2 {
        private static final Flag GLOBAL = new Flag();
        /**
         * Atomic, so a cancel() on one thread is seen by isCancelled() or check() on another.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean();

        public void cancel() {
            cancelled.set(true);
        }

        @Override
        public boolean isCancelled() {
            return cancelled.get();
        }
    }
}
