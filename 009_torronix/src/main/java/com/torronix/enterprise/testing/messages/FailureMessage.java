/*
 * Immutable message carrying one failure's ThrowableValue; TYPE names the generated class that
 * MessageTypes registers.
 */
package com.torronix.enterprise.testing.messages;

import org.immutables.value.Value;

@Value.Immutable
public interface FailureMessage extends DistributionContext {
    Class<? extends FailureMessage> TYPE = ImmutableFailureMessage.class;

    static FailureMessage create(ThrowableValue failure) {
        return ImmutableFailureMessage.of(failure);
    }

    ThrowableValue getFailure();
}
