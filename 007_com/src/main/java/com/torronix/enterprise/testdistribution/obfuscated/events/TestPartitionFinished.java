/*
 * Immutable event reporting how a test partition ended, pairing a timestamp with a nested result
 * value. Each of the four static factories picks one Status and fills only the fields that status
 * uses. ofResult sets retries but no throwable, ofFailure and ofError set a throwable but no
 * retries, and ofIncomplete leaves both null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import com.torronix.enterprise.testdistribution.launcher.TestExecutionFailure;
import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionFinished {

    /**
     * passed=true gives PASSED and false gives NOT_PASSED, with the int boxed into the nullable
     * retries; for example ofResult(t, false, 2) yields NOT_PASSED, retries 2, throwable null.
     */
    static TestPartitionFinished ofResult(Instant instant, boolean passed, int retries) {
        return ImmutableTestPartitionFinished.create(
            instant,
            ImmutableTestPartitionResult.create(
                passed ? TestPartitionResult.Status.PASSED : TestPartitionResult.Status.NOT_PASSED,
                retries,
                null)
        );
    }

    static TestPartitionFinished ofIncomplete(Instant instant) {
        return ImmutableTestPartitionFinished.create(
            instant,
            ImmutableTestPartitionResult.create(
                TestPartitionResult.Status.INCOMPLETE,
                null,
                null)
        );
    }

    /**
     * The TestExecutionFailure goes into the same throwable field that ofError uses, so FAILURE
     * and ERROR are told apart by status rather than by field.
     */
    static TestPartitionFinished ofFailure(Instant instant, TestExecutionFailure failure) {
        return ImmutableTestPartitionFinished.create(
            instant,
            ImmutableTestPartitionResult.create(
                TestPartitionResult.Status.FAILURE,
                null,
                failure)
        );
    }

    static TestPartitionFinished ofError(Instant instant, Throwable error) {
        return ImmutableTestPartitionFinished.create(
            instant,
            ImmutableTestPartitionResult.create(
                TestPartitionResult.Status.ERROR,
                null,
                error)
        );
    }

    Instant instant();

    TestPartitionResult result();

    @Value.Immutable
    interface TestPartitionResult {

        enum Status {
            PASSED,
            NOT_PASSED,
            INCOMPLETE,
            FAILURE,
            ERROR
        }

        /**
         * Never null, because the generated constructor rejects a null status.
         */
        Status status();

        @Nullable
        Integer retries();

        @Nullable
        Throwable throwable();

    }

}
