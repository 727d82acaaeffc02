/*
 * Provides a promise operator that opens a timeout when the upstream is subscribed and closes it
 * when the promise ends, using the TimeoutOpener found in the current execution's registry. If no
 * opener is registered, the upstream is passed through without a timeout.
 */
package com.torronix.ratpack.exec.monitoring;

import java.time.Duration;

import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.exec.Upstream;
import ratpack.func.Function;

public final class ExecutionTimeouts {

    private ExecutionTimeouts() {
    }

    public static <T> Function<Upstream<? extends T>, Upstream<T>> timeoutOperator(final Duration duration) {
        return upstream -> downstream -> {
            Execution execution = Execution.current();
            execution
                    .maybeGet(TimeoutOpener.class)
                    .ifPresentOrElse(
                            opener -> Promise.async(upstream).close(opener.openTimeout(duration, execution)).connect(downstream),
                            () -> Promise.async(upstream).connect(downstream)
                    );
        };
    }

    /**
     * Implemented by ExecutionMonitor, which registers itself in each execution when monitoring is
     * enabled.
     */
    interface TimeoutOpener {
        AutoCloseable openTimeout(Duration duration, Execution execution);
    }

}
