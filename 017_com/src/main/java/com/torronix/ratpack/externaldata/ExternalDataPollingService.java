/*
 * Reports the state of a value that the polling base class fetches over and over; the constructor
 * passes the fetcher, interval and failure tolerance to it unchanged. currentStatus reads the
 * inherited last-success and last-failure snapshots. It returns pending when neither exists,
 * failure with no previous value when only a failure exists, and valid when only a success exists.
 * When both exist, it returns a failure that either still uses or has expired the previous value.
 */
package com.torronix.ratpack.externaldata;

import com.torronix.enterprise.edgenode.ExternalDataProvider;
import com.torronix.enterprise.edgenode.ExternalDataStatus;
import com.torronix.ratpack.exec.recurring.PollingService;

import java.time.Clock;
import java.time.Duration;

import org.slf4j.Logger;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;

public abstract class ExternalDataPollingService<T> extends PollingService<T> implements ExternalDataProvider {

    public ExternalDataPollingService(
        String name,
        ExecController execController,
        Clock clock,
        Logger logger,
        Duration updateInterval,
        Duration failureToleranceInterval,
        Factory<? extends Promise<T>> fetcher
    ) {
        super(
            name,
            execController,
            clock,
            logger,
            updateInterval,
            failureToleranceInterval,
            fetcher
        );
    }

    /**
     * Subclasses turn a fetched value into the text carried in the status; it is called only when
     * a success snapshot exists.
     */
    protected abstract String formatValue(T value);

    @Override
    public ExternalDataStatus currentStatus() {
        Snapshot<T> success = lastSuccess.orElse(null);
        Snapshot<Throwable> failure = lastFailure.orElse(null);
        if (success != null) {
            String successValue = formatValue(success.value);
            if (failure == null) {
                return ExternalDataStatus.valid(success.timestamp, successValue);
            } else {
                // With both snapshots present, the base class's tolerance check decides whether
                // the old value still counts as usable.
                return isWithinFailureTolerance() ?
                    ExternalDataStatus.failureUsingPrevious(success.timestamp, successValue, failure.timestamp, failure.value) :
                    ExternalDataStatus.failureExpiredPrevious(success.timestamp, successValue, failure.timestamp, failure.value);
            }
        } else if (failure != null) {
            return ExternalDataStatus.failureNoPrevious(failure.timestamp, failure.value);
        } else {
            return ExternalDataStatus.pending();
        }
    }

}
