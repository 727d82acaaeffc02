/*
 * Reports the state of a value fetched on a schedule as a ProviderStatus, so it can be shown
 * through health checks. Subclasses pass the fetcher and timings to FetchingScheduledTask and
 * supply only formatValue to describe a value. getStatus combines the latest value and the latest
 * failure held by that task: neither gives pending, a failure alone gives no-previous, a value
 * alone gives valid, and both give one of two failure states.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Clock;
import java.time.Duration;

import org.slf4j.Logger;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;

public abstract class AbstractExternalDataProvider<T>
    extends FetchingScheduledTask<T> implements ExternalDataProvider {

    public AbstractExternalDataProvider(
        String name,
        ExecController execController,
        Clock clock,
        Logger logger,
        Duration updateInterval,
        Duration failureToleranceInterval,
        Factory<? extends Promise<T>> fetcher
    ) {
        super(name, execController, clock, logger, updateInterval, failureToleranceInterval, fetcher);
    }

    /**
     * Builds the description shown in the status; it is called on every getStatus while a value
     * exists.
     */
    protected abstract String formatValue(T value);

    @Override
    public ProviderStatus getStatus() {
        // Result and failure are each read once into locals, so every branch below works from the
        // same pair.
        FetchingScheduledTask.Timestamped<T> maybeValue = result.orElse(null);
        Timestamped<Throwable> maybeFailure = failure.orElse(null);
        if (maybeValue != null) {
            String description = formatValue(maybeValue.value);
            if (maybeFailure == null) {
                return ProviderStatus.valid(maybeValue.timestamp, description);
            } else {
                // The choice between the two failure states rests only on isStale(), as
                // FetchingScheduledTask defines it.
                if (isStale()) {
                    return ProviderStatus.failureUsingPrevious(maybeValue.timestamp, description,
                        maybeFailure.timestamp, maybeFailure.value);
                } else {
                    return ProviderStatus.failureExpiredPrevious(maybeValue.timestamp, description,
                        maybeFailure.timestamp, maybeFailure.value);
                }
            }
        }
        if (maybeFailure != null) {
            return ProviderStatus.failureNoPrevious(maybeFailure.timestamp, maybeFailure.value);
        }
        return ProviderStatus.pending();
    }
}
