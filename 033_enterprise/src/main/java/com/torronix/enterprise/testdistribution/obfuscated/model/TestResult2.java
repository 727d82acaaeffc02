/*
 * Immutable outcome of a single test: a status of successful, skipped or failed plus an optional
 * throwable description; the one-argument create passes null for the throwable.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface TestResult2 {

    Class<? extends TestResult2> TYPE = TestResultValue.class;

    static TestResult2 create(Status status) {
        return create(status, null);
    }

    static TestResult2 create(Status status, @Nullable ThrowableDescription throwable) {
        return TestResultValue.of(status, throwable);
    }

    Status getStatus();
    @Nullable ThrowableDescription getThrowable();

    enum Status {
        SUCCESSFUL, SKIPPED, FAILED
    }
}
