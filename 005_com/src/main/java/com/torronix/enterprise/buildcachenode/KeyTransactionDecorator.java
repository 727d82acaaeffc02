/*
 * Wraps the handler chain so that, when a request closes, each key-transaction type registered on
 * that request is timed and handed to the recorder. The decorator only adds an onClose callback
 * and then passes control on. The types are read from the request registry under
 * KeyTransactionType.TYPE_TOKEN. Types that use outcomes also get an outcome derived from the
 * response status.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.Durations;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;

import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.handling.Handlers;
import ratpack.handling.RequestOutcome;
import ratpack.registry.Registry;

@Singleton
final class KeyTransactionDecorator implements HandlerDecorator {

    private final KeyTransactionRecorder recorder;
    private final Clock clock;

    @Inject
    KeyTransactionDecorator(KeyTransactionRecorder keyTransactionRecorder, Clock clock) {
        this.recorder = keyTransactionRecorder;
        this.clock = clock;
    }

    @Override
    public Handler decorate(Registry serverRegistry, Handler rest) {
        return Handlers.chain(context -> {
            context.onClose(this::recordOutcome);
            context.next();
        }, rest);
    }

    private void recordOutcome(RequestOutcome outcome) {
        // A request that registered no type yields an empty set, so nothing is recorded for it.
        Set<KeyTransactionType> types = outcome.getRequest().maybeGet(KeyTransactionType.TYPE_TOKEN).orElseGet(Set::of);
        types.forEach((KeyTransactionType t) -> {
            Duration duration = transactionDuration(t, outcome);
            if (t.usesOutcome()) {
                recorder.recordTransactionOutcome(t, duration, KeyTransactionOutcome.fromStatus(outcome.getResponse().getStatus()));
            } else {
                recorder.recordTransaction(t, duration);
            }
        });
    }

    private Duration transactionDuration(KeyTransactionType transactionType, RequestOutcome outcome) {
        // Request-start types measure from the request timestamp to the clock's current instant.
        // Other types use Ratpack's handling duration. Either value goes through
        // Durations.nonNegative before it is recorded.
        return Durations.nonNegative(
            usesRequestStart(transactionType)
                ? Duration.between(outcome.getRequest().getTimestamp(), clock.instant())
                : outcome.getDuration()
        );
    }

    private static boolean usesRequestStart(KeyTransactionType transactionType) {
        // Only RequestScopedKeyTransactionType instances can opt in; a plain KeyTransactionType
        // always uses the handling duration.
        return (transactionType instanceof RequestScopedKeyTransactionType) && ((RequestScopedKeyTransactionType) transactionType).measuresFromRequestStart();
    }

}
