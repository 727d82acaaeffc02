/*
 * Pairs a test class name hash with its duration, which may be null. It is the element type of the
 * response's selected and not-selected sets.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.c.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableTestClassAndTime.class)
@JsonDeserialize(as = ImmutableTestClassAndTime.class)
public interface TestClassAndTime {

    ClassNameHash getClassNameHash();

    @Nullable
    Duration getDuration();

    static TestClassAndTime of(ClassNameHash classNameHash, @Nullable Duration duration) {
        return ImmutableTestClassAndTime.of(classNameHash, duration);
    }
}
