/*
 * Jackson reads each entry of selectedTests and notSelectedTests through of; equality covers both
 * the hash and the duration.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * One test class of the answer, with its duration when the server knows one.
 */
@Value.Immutable
public interface TestClassEntry {

    ClassNameHash getClassNameHash();

    @Nullable
    Duration getDuration();

    @JsonCreator
    static TestClassEntry of(@JsonProperty("classNameHash") ClassNameHash classNameHash, @JsonProperty("duration") @Nullable Duration duration) {
        // The builder takes a null duration, which the nullable attribute allows; a null hash
        // fails.
        return ImmutableTestClassEntry.builder().classNameHash(classNameHash).duration(duration).build();
    }
}
