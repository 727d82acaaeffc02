/*
 * A cancellation token that becomes cancelled once its clock reaches a fixed epoch-millisecond
 * deadline. The deadline is either now plus a timeout or an absolute instant, and checking it
 * throws its own CancelledException subtype.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

public final class DeadlineToken implements CancellationToken {

    private final Clock clock;
    private final long deadlineMillis;

    private DeadlineToken(Clock clock, long durationMillis) {
        this.clock = clock;
        // The field receives an absolute epoch-millisecond deadline from both factories, not a
        // duration.
        this.deadlineMillis = durationMillis;
    }

    public static DeadlineToken of(Clock clock, Duration timeout) {
        // Example: a clock at 1000 ms and a 500 ms timeout give a deadline of 1500.
        return new DeadlineToken(clock, clock.millis() + timeout.toMillis());
    }

    public static DeadlineToken of(Clock clock, Instant deadline) {
        return new DeadlineToken(clock, deadline.toEpochMilli());
    }

    @Override
    public boolean isCancelled() {
        // The comparison is inclusive, so at exactly the deadline millisecond the token is already
        // cancelled.
        return clock.millis() >= deadlineMillis;
    }

    @Override
    public void throwIfCancelled() {
        if (isCancelled()) {
            throw new DeadlineExceededException();
        }
    }

    public static class DeadlineExceededException extends CancelledException {}

}
