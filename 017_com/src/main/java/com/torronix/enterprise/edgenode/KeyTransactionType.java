/*
 * Defines a key transaction and the helpers that time it. handler and register mark the type on
 * the current execution. The time* methods return functions that wrap a Promise, so its duration
 * and outcome reach the execution's KeyTransactionRecorder. Every time* helper ends in timeOutcome
 * and differs only in how an ExecResult becomes an outcome. bindAll adds enum constants to the
 * Guice set that DefaultKeyTransactionRecorder builds its meters from, and that recorder records
 * only types in the set.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecResult;
import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.func.Predicate;
import ratpack.handling.Handler;

/**
 * A key transaction whose duration and outcome (success, client error or error) are recorded as metrics.
 *
 * Types are registered on the current {@link ratpack.exec.Execution} via {@link #register()}, which adds them
 * to the set stored under {@link #TYPE_TOKEN}.
 */
public interface KeyTransactionType {

    /**
     * The anonymous subclass keeps the generic Set type, so the set can be stored and found in the
     * execution registry.
     */
    TypeToken<Set<KeyTransactionType>> TYPE_TOKEN = new TypeToken<>() {};

    Logger LOG = LoggerFactory.getLogger(KeyTransactionType.class);

    String getName();

    /**
     * Unless this is overridden, only the timer is created and outcomes are not counted.
     */
    default boolean countsOutcomes() {
        return false;
    }

    default void register() {
        Execution execution = Execution.current();
        // Starts from an empty set when this execution has none yet.
        var existing = execution.maybeGet(TYPE_TOKEN).orElseGet(Set::of);
        // A union with the existing set, so registering the same type twice leaves one copy.
        var types = Sets.union(existing, Set.of(this));
        execution.add(TYPE_TOKEN, types);
    }

    default Handler handler() {
        return ctx -> {
            // Registers before passing on, so later handlers run with the type already on the
            // execution.
            register();
            ctx.next();
        };
    }

    default <T> Function<Promise<T>, Promise<T>> timeOutcome(Function<ExecResult<T>, KeyTransactionOutcome> outcome) {
        return promise -> promise.timeResult(
            (result, duration) -> {
                // Looked up when the promise completes, in the execution it completes in, where
                // KeyTransactionInitializer puts it.
                Optional<KeyTransactionRecorder> recorder = Execution.current().maybeGet(KeyTransactionRecorder.class);
                KeyTransactionOutcome resultOutcome = outcome.apply(result);
                if (recorder.isEmpty()) {
                    // A missing recorder only logs a warning, and this timing is lost.
                    LOG.warn("Could not record key transaction {} with outcome {}, no KeyTransactionRecorder available in the execution context", this, resultOutcome);
                } else {
                    recorder.get().record(this, duration, resultOutcome);
                }
            }
        );
    }

    default <T> Function<Promise<T>, Promise<T>> timeBySuccess(Predicate<T> isSuccess) {
        return timeOutcome(val -> {
            if (val.isSuccess()) {
                // A value that fails the predicate counts as CLIENT_ERROR even though the promise
                // succeeded.
                return isSuccess.apply(val.getValue()) ? KeyTransactionOutcome.SUCCESS : KeyTransactionOutcome.CLIENT_ERROR;
            } else {
                return KeyTransactionOutcome.ERROR;
            }
        });
    }

    default <T> Function<Promise<T>, Promise<T>> timeByErrorPredicate(Predicate<Throwable> isClientError) {
        return timeOutcome(val -> {
            if (val.isSuccess()) {
                return KeyTransactionOutcome.SUCCESS;
            } else {
                // Example: with a predicate matching IllegalArgumentException, that failure is
                // CLIENT_ERROR and any other failure is ERROR.
                return isClientError.apply(val.getThrowable()) ? KeyTransactionOutcome.CLIENT_ERROR : KeyTransactionOutcome.ERROR;
            }
        });
    }

    default <T> Function<Promise<T>, Promise<T>> timeByErrorType(Class<? extends Throwable> clientErrorType) {
        // isInstance also matches subclasses of the given type.
        return timeByErrorPredicate(clientErrorType::isInstance);
    }

    default <T> Function<Promise<T>, Promise<T>> timeAll() {
        // Never treats a failure as a client error, so the only outcomes are SUCCESS or ERROR.
        return timeByErrorPredicate(Predicate.alwaysFalse());
    }

    default String timerName() {
        // Example: a type named checkout is timed under checkout.time.
        return getName() + ".time";
    }

    default String counterName(KeyTransactionOutcome result) {
        // Example: checkout with CLIENT_ERROR is counted under checkout.outcome.client_error.
        return getName() + ".outcome." + result.metricName;
    }

    static <T extends Enum<?> & KeyTransactionType> void bindAll(Binder binder, Class<T> clazz) {
        Multibinder<KeyTransactionType> multibinder = Multibinder.newSetBinder(binder, KeyTransactionType.class);
        // Every constant of the enum is added, so each one gets meters when the recorder is built.
        for (T enumValue : clazz.getEnumConstants()) {
            multibinder.addBinding().toInstance(enumValue);
        }
    }
}
