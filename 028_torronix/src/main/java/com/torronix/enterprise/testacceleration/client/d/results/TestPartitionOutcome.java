/*
 * Describes how a test partition finished: an instant together with a result whose status decides
 * which fields are filled in. The static factories build the four kinds of outcome through the
 * immutable implementations, keeping each status paired with its matching fields.
 */
package com.torronix.enterprise.testacceleration.client.d.results;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryTestSelector;

import java.time.Instant;
import java.util.Collections;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionOutcome {

    /**
     * The passed flag picks PASSED or NOT_PASSED; retries and selectors are kept, and the
     * throwable is null.
     */
    static TestPartitionOutcome passed(Instant instant, boolean passed, int retries, Set<RetryTestSelector> retrySelectors) {
        return ImmutableTestPartitionOutcome.of(
            instant,
            ImmutablePartitionResult.of(
                (passed) ? PartitionResult.Status.PASSED : PartitionResult.Status.NOT_PASSED,
                retries,
                null,
                retrySelectors
            )
        );
    }

    /**
     * An incomplete outcome carries no retries and no throwable, and its selectors are empty.
     */
    static TestPartitionOutcome incomplete(Instant instant) {
        return ImmutableTestPartitionOutcome.of(
            instant,
            ImmutablePartitionResult.of(
                PartitionResult.Status.INCOMPLETE,
                null,
                null,
                Collections.emptySet()
            )
        );
    }

    /**
     * A failure takes only a TestExecutionException, meaning a failure reported by the executor,
     * whereas error below accepts any throwable.
     */
    static TestPartitionOutcome failure(Instant instant, TestExecutionException throwable) {
        return ImmutableTestPartitionOutcome.of(
            instant,
            ImmutablePartitionResult.of(
                PartitionResult.Status.FAILURE,
                null,
                throwable,
                Collections.emptySet()
            )
        );
    }

    static TestPartitionOutcome error(Instant instant, Throwable throwable) {
        return ImmutableTestPartitionOutcome.of(
            instant,
            ImmutablePartitionResult.of(
                PartitionResult.Status.ERROR,
                null,
                throwable,
                Collections.emptySet()
            )
        );
    }

    Instant instant();

    PartitionResult result();

    @Value.Immutable
    interface PartitionResult {

        enum Status {
            PASSED,
            NOT_PASSED,
            INCOMPLETE,
            FAILURE,
            ERROR,
        }

        Status status();

        /**
         * Available when {@link #status()} is one of:
         * <ul>
         * <li>{@link Status#PASSED}</li>
         * <li>{@link Status#NOT_PASSED}</li>
         * </ul>
         */
        @Nullable
        Integer retries();

        /**
         * Available when {@link #status()} is one of:
         * <ul>
         * <li>{@link Status#FAILURE}</li>
         * <li>{@link Status#ERROR}</li>
         * </ul>
         */
        @Nullable
        Throwable throwable();

        /**
         * Available when {@link #status()} is one of:
         * <ul>
         * <li>{@link Status#PASSED}</li>
         * <li>{@link Status#NOT_PASSED}</li>
         * </ul>
         */
        Set<RetryTestSelector> retryTestSelectors();
    }

}
