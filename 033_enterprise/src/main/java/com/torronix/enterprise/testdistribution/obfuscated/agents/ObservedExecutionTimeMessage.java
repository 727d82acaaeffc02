/*
 * Immutable record of one test's duration under a context hash, built only through create.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import org.immutables.value.Value;

@Value.Immutable
public interface ObservedExecutionTimeMessage extends Message {

    Class<? extends ObservedExecutionTimeMessage> implementationClass = ImmutableObservedExecutionTimeMessage.class;

    static ObservedExecutionTimeMessage create(long contextHash, String testId, long durationMillis) {
        // A null testId throws, and both longs are stored unchecked.
        return ImmutableObservedExecutionTimeMessage.create(contextHash, testId, durationMillis);
    }
}
