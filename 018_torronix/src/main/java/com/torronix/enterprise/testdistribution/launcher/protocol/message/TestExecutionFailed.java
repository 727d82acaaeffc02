/*
 * Reports a failed test execution as a ThrowablePlaceholder plus a recoverable flag; the two
 * factories differ only in that flag.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecutionFailed extends Message {

    Class<? extends TestExecutionFailed> TYPE = TestExecutionFailedImpl.class;

    /**
     * Passing null throws NullPointerException from the generated constructor.
     */
    static TestExecutionFailed recoverableFailure(ThrowablePlaceholder failure) {
        return TestExecutionFailedImpl.of(failure, true);
    }

    static TestExecutionFailed unrecoverableFailure(ThrowablePlaceholder failure) {
        return TestExecutionFailedImpl.of(failure, false);
    }

    ThrowablePlaceholder getFailure();

    boolean isRecoverableFailure();
}
