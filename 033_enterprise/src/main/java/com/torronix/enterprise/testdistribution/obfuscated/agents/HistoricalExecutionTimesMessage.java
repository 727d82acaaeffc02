/*
 * Immutable message mapping test ids to durations under one context hash; equality compares both.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage extends Message {

    Class<? extends HistoricalExecutionTimesMessage> implementationClass = ImmutableHistoricalExecutionTimesMessage.class;

    /**
     * Tags 1 and 2 match the serializer tags on the generated fields.
     */
    @Attribute(tag = 1, initial = true)
    long getContextHash();

    @Attribute(tag = 2, initial = true)
    Map<String, Long> getDurationMillisByTestId();
}
