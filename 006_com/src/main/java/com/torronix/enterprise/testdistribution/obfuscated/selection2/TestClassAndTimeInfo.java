/*
 * Describes one test class by its name hash and an optional duration. of builds a
 * TestClassAndTime, which rejects a null hash but accepts a null duration. TestSelectionResult
 * groups these values per reason.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.nullability.Nullable;

import java.time.Duration;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = TestClassAndTime.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = TestClassAndTime.class)
@Value.Immutable
public interface TestClassAndTimeInfo {
    ClassNameHash getClassNameHash();
    @Nullable Duration getDuration();

    static TestClassAndTimeInfo of(ClassNameHash classNameHash, @Nullable Duration duration) {
        return TestClassAndTime.of(classNameHash, duration);
    }
}
