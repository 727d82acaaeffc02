package com.torronix.problemdetails;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Value;

/**
 * A problem answer (application/problem+json); its type says which problem it is.
 */
@Value.Immutable
@JsonDeserialize(as = ImmutableProblem.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface Problem {

    String type();
}
