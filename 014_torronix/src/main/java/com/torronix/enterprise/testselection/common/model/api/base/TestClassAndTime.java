/*
 * Pairs a hashed test class name with its optional duration, serialised to and from JSON through
 * the generated immutable class, and offers one factory to create it.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.enterprise.selecttests.ClassNameHash;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.nullability.Nullable;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(
        as = ImmutableTestClassAndTime.class
)
@JsonDeserialize(
        as = ImmutableTestClassAndTime.class
)
public interface TestClassAndTime {
    ClassNameHash getClassNameHash();

    @Nullable
    Duration getDuration();

    /**
     * Passes a null duration straight through, for tests with no recorded time.
     */
    static TestClassAndTime of(ClassNameHash classNameHash, @Nullable Duration duration) {
        return ImmutableTestClassAndTime.of(classNameHash, duration);
    }
}
