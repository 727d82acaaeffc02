/*
 * Pairs a progress supplier with the instant it was recorded.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import java.time.Instant;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
public interface ProgressMessage {

    /**
     * Delegates to the generated immutable class, which rejects a null instant or message with
     * NullPointerException.
     */
    static ProgressMessage of(Instant instant, Supplier<String> message) {
        return ImmutableProgressMessage.of2(instant, message);
    }

    Instant instant();

    Supplier<String> message();
}
