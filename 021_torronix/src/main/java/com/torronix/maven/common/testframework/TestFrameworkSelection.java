/*
 * Holds a resolved test framework, or the unmatched provider name, together with the provider
 * classpath. Both are set once in the constructor and returned as given, without copying.
 */
package com.torronix.maven.common.testframework;

import com.torronix.enterprise.common.functional.Either;

import java.nio.file.Path;
import java.util.Set;

public final class TestFrameworkSelection {

    private final Either<TestFramework, String> testFramework;
    private final Set<Path> classpath;

    public TestFrameworkSelection(Either<TestFramework, String> testFramework, Set<Path> classpath) {
        this.testFramework = testFramework;
        this.classpath = classpath;
    }

    public Either<TestFramework, String> getTestFramework() {
        return testFramework;
    }

    public Set<Path> getClasspath() {
        return classpath;
    }
}
