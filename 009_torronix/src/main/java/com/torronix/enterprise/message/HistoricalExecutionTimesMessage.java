/*
 * Immutable message mapping test identifiers to historical durations in milliseconds for one
 * context hash. Tags 1 and 2 number its serialized fields.
 */
package com.torronix.enterprise.message;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage {

    Class<? extends HistoricalExecutionTimesMessage> IMPLEMENTATION = ImmutableHistoricalExecutionTimesMessage.class;

    @Attribute(tag = 1, initial = true)
    long getContextHash();

    @Attribute(tag = 2, initial = true)
    Map<String, Long> getDurationMillisByTestId();

}
