/*
 * Message carrying recorded test durations in milliseconds, keyed by test id, for one context
 * hash.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage extends Message {

    Class<? extends HistoricalExecutionTimesMessage> implementation = ImmutableHistoricalExecutionTimesMessage.class;

    @Attribute(tag = 1, initial = true)
    long getContextHash();

    /**
     * The generated class compares and hashes this map by content.
     */
    @Attribute(tag = 2, initial = true)
    Map<String, Long> getDurationMillisByTestId();
}
