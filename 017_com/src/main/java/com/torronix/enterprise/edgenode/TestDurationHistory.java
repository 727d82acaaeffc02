/*
 * Immutable job spec holding a long context hash and a map from test id to duration millis; create
 * passes both to HistoricalExecutionTimesMessage.of, the class named in implementationClass.
 */
package com.torronix.enterprise.edgenode;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDurationHistory extends JobSpec {
    Class<? extends TestDurationHistory> implementationClass = HistoricalExecutionTimesMessage.class;

    long getContextHash();

    Map<String, Long> getDurationMillisByTestId();

    static TestDurationHistory create(long contextHash, Map<String, Long> durationMillisByTestId) {
        return HistoricalExecutionTimesMessage.of(contextHash, durationMillisByTestId);
    }
}
