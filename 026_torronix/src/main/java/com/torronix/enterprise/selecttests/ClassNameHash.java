package com.torronix.enterprise.selecttests;

import com.torronix.enterprise.support.common.FarmHashes;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * Hash of a test class name; the server only ever sees these, sent as bare numbers.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableClassNameHash.class)
@JsonDeserialize(as = ImmutableClassNameHash.class)
public interface ClassNameHash {

    @JsonValue
    @Value.Parameter
    long getValue();

    static ClassNameHash hashOf(String className) {
        return ImmutableClassNameHash.of(FarmHashes.fingerprint64(className));
    }
}
