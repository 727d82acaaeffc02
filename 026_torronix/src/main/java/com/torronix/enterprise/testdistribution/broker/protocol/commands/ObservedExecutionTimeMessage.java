/*
 * Message recording how long a test took, in milliseconds, under a context hash.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import org.immutables.value.Value;

@Value.Immutable
public interface ObservedExecutionTimeMessage extends ProtocolMessage {
    Class<? extends ObservedExecutionTimeMessage> implementation = ImmutableObservedExecutionTimeMessage.class;

    /**
     * A null testId throws NullPointerException from the generated constructor.
     */
    static ObservedExecutionTimeMessage create(long contextHash, String testId, long durationMillis) {
        return ImmutableObservedExecutionTimeMessage.of(contextHash, testId, durationMillis);
    }
}
