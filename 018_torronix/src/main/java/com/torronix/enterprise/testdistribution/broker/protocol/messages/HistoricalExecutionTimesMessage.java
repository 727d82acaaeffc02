/*
 * Defines an immutable broker message that maps test ids to durations in milliseconds under a
 * context hash.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage extends BrokerMessage {
    Class<? extends HistoricalExecutionTimesMessage> implementation = ImmutableHistoricalExecutionTimesMessage.class;

    /**
     * Equality compares this hash together with the whole duration map.
     */
    @Attribute(tag = 1, initial = true)
    long getContextHash();

    @Attribute(tag = 2, initial = true)
    Map<String, Long> getDurationMillisByTestId();
}
