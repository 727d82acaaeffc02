package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * Hash of an input file's path, sent as a bare number.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableFilePathHash.class)
@JsonDeserialize(as = ImmutableFilePathHash.class)
public interface FilePathHash {

    @JsonValue
    @Value.Parameter
    long getValue();
}
