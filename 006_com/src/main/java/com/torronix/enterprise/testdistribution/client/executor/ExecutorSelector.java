/*
 * Decides for each executors request whether local or remote executors can serve it, and builds a
 * FallbackExecutor that combines them; Selection holds that answer.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.Optional;

import org.immutables.value.Value;

public interface ExecutorSelector extends AutoCloseable {
    Selection select(ExecutorsRequest executorsRequest);

    FallbackExecutor createExecutor(ExecutorsRequest executorsRequest, ExecutorListener failureReporter, ExecutorProvider.Listener listener);

    @Override
    void close();


    @Value.Immutable
    interface Selection {
        static Selection of(boolean hasLocalExecutors, Optional<Boolean> hasRemoteExecutors) {
            return MatchResultValue.of(hasLocalExecutors, hasRemoteExecutors);
        }

        boolean hasLocalExecutors();

        /**
         * Could be not calculated ({@link Optional#empty()}) if local executors are available
         */
        Optional<Boolean> hasRemoteExecutors();

        default boolean isAvailable() {
            // Remote availability is consulted only when no local executors exist, and if it is
            // empty in that case this throws IllegalStateException.
            return hasLocalExecutors() || hasRemoteExecutors().orElseThrow(() -> new IllegalStateException());
        }
    }
}
