package com.torronix.problemdetails;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import org.immutables.value.Value;

/**
 * A problem answer (application/problem+json); its type says which problem it is.
 */
@Value.Immutable
public interface Problem {

    @Value.Parameter
    String type();

    @JsonCreator
    static Problem of(@JsonProperty("type") String type) {
        return ImmutableProblem.of(type);
    }
}
