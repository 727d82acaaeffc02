/*
 * Immutable message reporting one test's observed duration in milliseconds for a context hash.
 */
package com.torronix.enterprise.message;

import org.immutables.value.Value;

@Value.Immutable
public interface ObservedExecutionTimeMessage {

    Class<? extends ObservedExecutionTimeMessage> IMPLEMENTATION = ImmutableObservedExecutionTimeMessage.class;

    /**
     * The generated constructor rejects a null test identifier with NullPointerException.
     */
    static ObservedExecutionTimeMessage create(long contextHash, String testId, long durationMillis) {
        return ImmutableObservedExecutionTimeMessage.create(contextHash, testId, durationMillis);
    }

}
