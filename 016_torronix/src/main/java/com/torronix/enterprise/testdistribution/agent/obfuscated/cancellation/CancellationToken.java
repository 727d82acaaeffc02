package com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation;

import java.util.Arrays;

/**
 * A token that can be checked to see if some operation has been cancelled.
 */
@FunctionalInterface
public interface CancellationToken {

    /**
     * Returns the shared singleton, which combine recognises so it can skip building a composite.
     */
    static CancellationToken none() {
        return NeverCancelledToken.NEVER;
    }

    /**
     * Always cancelled; each call returns a new instance.
     */
    static CancellationToken cancelled() {
        return () -> true;
    }

    boolean isCancelled();

    /**
     * Returns a token that is considered cancelled when either {@code this} or {@code other} is cancelled.
     */
    default CancellationToken combine(CancellationToken other) {
        // Combining with the never-cancelled token adds nothing, so no composite is built.
        if (other instanceof NeverCancelledToken) {
            return this;
        }
        return new CompositeCancellationToken(Arrays.asList(this, other));
    }

    default void throwIfCancelled() {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    /**
     * For use in contexts where the value passed to the CancellationToken can be ignored.
     */
    default void throwIfCancelled(Object ignored) {
        throwIfCancelled();
    }
}
