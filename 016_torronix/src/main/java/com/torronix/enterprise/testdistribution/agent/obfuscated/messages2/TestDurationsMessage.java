/*
 * Immutable message pairing a long context hash with a map from String test ids to Long duration
 * values. create and TYPE both use HistoricalExecutionTimesMessageImpl.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDurationsMessage extends Message {

    Class<? extends TestDurationsMessage> TYPE = HistoricalExecutionTimesMessageImpl.class;

    static TestDurationsMessage create(long contextHash, Map<String, Long> durationMillisByTestId) {
        return HistoricalExecutionTimesMessageImpl.of(contextHash, durationMillisByTestId);
    }

    long getContextHash();

    Map<String, Long> getDurationMillisByTestId();
}
