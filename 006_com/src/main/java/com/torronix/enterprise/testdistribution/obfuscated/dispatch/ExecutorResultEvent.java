/*
 * Immutable event pairing a timestamp with an executor matcher Selection result; of builds it
 * through TestExecutorMatchingFinishedValue.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorMatcher.Selection;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorResultEvent {

    static ExecutorResultEvent of(Instant timestamp, Selection result) {
        return TestExecutorMatchingFinishedValue.create(timestamp, result);
    }

    Instant getTimestamp();

    Selection getResult();

}
