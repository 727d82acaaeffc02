/*
 * Wraps the whole handler chain so that each request, when it closes, records a duration for every
 * key transaction type attached to it. Types that count outcomes also get an outcome derived from
 * the response status.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;

import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.handling.Handlers;
import ratpack.handling.RequestOutcome;
import ratpack.registry.Registry;

@Singleton
final class RequestTimingDecorator2 implements HandlerDecorator {

    private final KeyTransactionRecorder transactionRecorder;
    private final Clock clock;

    @Inject
    RequestTimingDecorator2(KeyTransactionRecorder keyTransactionRecorder, Clock clock) {
        this.transactionRecorder = keyTransactionRecorder;
        this.clock = clock;
    }

    @Override
    public Handler decorate(Registry serverRegistry, Handler rest) {
        return Handlers.chain(
            ctx -> {
                // Registered before delegating, so the callback is in place however the rest of
                // the chain responds.
                ctx.onClose(this::recordTransactions);
                ctx.next();
            },
            rest
        );
    }

    private void recordTransactions(RequestOutcome outcome) {

        // A request with no transaction types attached records nothing.
        Set<KeyTransactionType> transactionTypes = outcome.getRequest()
            .maybeGet(KeyTransactionType.TYPE_TOKEN)
            .orElseGet(Set::of);

        transactionTypes.forEach(transactionType -> {

            Duration transactionDuration = transactionDuration(transactionType, outcome);

            if (transactionType.countsOutcomes()) {
                transactionRecorder.record(transactionType, transactionDuration, KeyTransactionOutcome.fromStatus(outcome.getResponse().getStatus()));
            } else {
                transactionRecorder.record(transactionType, transactionDuration);
            }

        });

    }

    private Duration transactionDuration(KeyTransactionType transactionType, RequestOutcome outcome) {

        Duration preDeferralDuration;

        // Deferred types are timed from the request timestamp to the clock reading at close; a
        // request stamped 10:00:00.000 that closes at 10:00:02.500 records 2.5 s. Other types use
        // the outcome's own duration.
        if (isTimedTransaction(transactionType)) {
            preDeferralDuration = Duration.between(outcome.getRequest().getTimestamp(), clock.instant());
        } else {
            preDeferralDuration = outcome.getDuration();
        }

        return Durations.nonNegative(preDeferralDuration);

    }

    private static boolean isTimedTransaction(KeyTransactionType transactionType) {
        // Only ToggleableTransactionType instances can be deferred, and their isDeferred defaults
        // to false.
        return transactionType instanceof ToggleableTransactionType toggleable && toggleable.isDeferred();
    }

}
