/*
 * Pairs a ClassNameHash with a Duration that may be null. Instances are made through of, which
 * passes both values to ImmutableTestClassAndTime, the same class the two type annotations name.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.nullability.Nullable;

import java.time.Duration;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = ImmutableTestClassAndTime.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableTestClassAndTime.class)
@Value.Immutable
public interface ClassDuration {
    ClassNameHash getClassNameHash();

    /**
     * Null is allowed here, so a class can be carried with no duration at all.
     */
    @Nullable
    Duration getDuration();

    static ClassDuration of(ClassNameHash testClass, @Nullable Duration testWeight) {
        return ImmutableTestClassAndTime.of(testClass, testWeight);
    }
}
