/*
 * Immutable, timestamped wrapper around a TestExecution.Result, built through the of factory,
 * which delegates to the generated implementation.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestExecution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutionResultEvent {
    static ExecutionResultEvent of(Instant instant, TestExecution.Result result) {
        return ImmutableExecutionResultEvent.of(instant, result);
    }

    Instant getTimestamp();

    TestExecution.Result getResult();
}
