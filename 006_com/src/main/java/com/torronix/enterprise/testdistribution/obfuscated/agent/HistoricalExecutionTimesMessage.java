/*
 * Immutable message mapping test ids to past durations in milliseconds, paired with a long context
 * hash; HistoricalExecutionTimesMessageValue stores both and uses them in equals and hashCode.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface HistoricalExecutionTimesMessage extends Payload {

    Class<? extends HistoricalExecutionTimesMessage> implementationClass = HistoricalExecutionTimesMessageValue.class;

    @AttributeV2(tag = 1)
    @AttributeV1(tag = 1, initial = true)
    long getContextHash();

    /**
     * The value class returns its stored map directly, without copying or wrapping it.
     */
    @AttributeV2(tag = 2)
    @AttributeV1(tag = 2, initial = true)
    Map<String, Long> getDurationMillisByTestId();
}
