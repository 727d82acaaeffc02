/*
 * Immutable event pairing an instant with a received record, built by the generated
 * implementation, which rejects nulls. Its record type is the testdistribution
 * HistoricalExecutionTimes, not the class in this package.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesReceived {
    static HistoricalExecutionTimesReceived create(Instant instant, HistoricalExecutionTimes historicalExecutionTimeRecord) {
        return ImmutableHistoricalExecutionTimesReceived.of(instant, historicalExecutionTimeRecord);
    }

    Instant getInstant();

    HistoricalExecutionTimes getHistoricalExecutionTimeRecord();
}
