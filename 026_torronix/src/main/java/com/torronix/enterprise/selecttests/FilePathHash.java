package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import org.immutables.value.Value;

/**
 * Hash of an input file's path, sent as a bare number.
 */
@Value.Immutable
public interface FilePathHash {

    @JsonValue
    @Value.Parameter
    long getValue();

    @JsonCreator
    static FilePathHash of(long value) {
        return ImmutableFilePathHash.of(value);
    }
}
