package com.torronix.enterprise.selecttests;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * One test class of the answer, with its duration when the server knows one.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableTestClassEntry.class)
@JsonDeserialize(as = ImmutableTestClassEntry.class)
public interface TestClassEntry {

    ClassNameHash getClassNameHash();

    @Nullable
    Duration getDuration();
}
