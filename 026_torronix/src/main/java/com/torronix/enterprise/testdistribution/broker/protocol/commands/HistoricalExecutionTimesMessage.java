/*
 * Carries test durations in milliseconds keyed by test id, tagged with a long context hash; the
 * implementation returns its map without copying it.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage extends ProtocolMessage {
    Class<? extends HistoricalExecutionTimesMessage> IMPLEMENTATION_TYPE = HistoricalExecutionTimesMessageImpl.class;

    long getContextHash();

    Map<String, Long> getDurationMillisByTestId();

}
