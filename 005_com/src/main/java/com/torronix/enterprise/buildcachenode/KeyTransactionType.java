package com.torronix.enterprise.buildcachenode;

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

public interface KeyTransactionType {

    /**
     * Key under which the set of types registered for the current execution is stored.
     */
    TypeToken<Set<KeyTransactionType>> TYPE_TOKEN = new TypeToken<Set<KeyTransactionType>>() {};

    static final Logger LOGGER = LoggerFactory.getLogger(KeyTransactionType.class);

    /**
     * @return The name of the transaction.
     *         This name can contain dots(.) to establish a metric hierarchy.
     *         For example, "build.upload".
     */
    String getName();

    /**
     * @return {@code true} if the outcome of a key transaction should be recorded, {@code false} otherwise.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    default boolean usesOutcome() {
        return false;
    }

    /**
     * Must run inside an execution, since Execution.current throws otherwise. Adding to the
     * execution again shadows the earlier set, so types accumulate, and registering the same type
     * twice has no effect.
     */
    default void registerType() {
        Execution execution = Execution.current();
        Set<KeyTransactionType> types = execution.maybeGet(TYPE_TOKEN).orElseGet(Set::of);
        // The union is a live view of the two sets, so the new set needs no copy.
        Set<KeyTransactionType> newTypes = Sets.union(types, Set.of(this));
        execution.add(TYPE_TOKEN, newTypes);
    }

    /**
     * @return A handler registering the key-transaction type.
     */
    default Handler handler() {
        return context -> {
            registerType();
            context.next();
        };
    }

    /**
     * Records a key transaction time with the outcome computed from {@link ExecResult}.
     * The transaction is not recorded if {@link KeyTransactionRecorder} is not present in the current {@link Execution}.
     */
    default <T> Function<Promise<T>, Promise<T>> timeWith(Function<ExecResult<T>, KeyTransactionOutcome> outcome) {
        // The outcome is computed before the recorder check, so the warning can name it. The
        // promise's own result passes through unchanged.
        return promise -> promise.timeResult((result, duration) -> {
            Optional<KeyTransactionRecorder> maybeRecorder = Execution.current().maybeGet(KeyTransactionRecorder.class);
            KeyTransactionOutcome resultOutcome = outcome.apply(result);
            if (maybeRecorder.isEmpty()) {
                LOGGER.warn("Could not record key transaction {} with outcome {}, no KeyTransactionRecorder available in the execution context", this, resultOutcome);
                return;
            }

            maybeRecorder.get().recordTransactionOutcome(this, duration, resultOutcome);
        });
    }

    /**
     * Same functionality as {@link #timeWith(Function)}, except that the result is evaluated using the given {@code isSuccess} {@link Predicate}.
     */
    default <T> Function<Promise<T>, Promise<T>> timeWithSuccessPredicate(Predicate<T> isSuccess) {
        return timeWith(result -> {
            if (result.isSuccess()) {
                // A value the predicate rejects counts as a client error, and a failure always
                // counts as an error.
                return isSuccess.apply(result.getValue()) ? KeyTransactionOutcome.SUCCESS : KeyTransactionOutcome.CLIENT_ERROR;
            }
            return KeyTransactionOutcome.ERROR;
        });
    }

    /**
     * Same functionality as {@link #timeWith(Function)}, except that the result is evaluated using the given {@code isClientError} {@link Predicate}.
     */
    default <T> Function<Promise<T>, Promise<T>> timeWithErrorPredicate(Predicate<Throwable> isClientError) {
        return timeWith(result -> {
            if (result.isSuccess()) {
                return KeyTransactionOutcome.SUCCESS;
            }
            return isClientError.apply(result.getThrowable()) ? KeyTransactionOutcome.CLIENT_ERROR : KeyTransactionOutcome.ERROR;
        });
    }

    /**
     * Same functionality as {@link #timeWithErrorPredicate(Predicate)}, except that the result is evaluated using the given {@code clientErrorType}.
     */
    default <T> Function<Promise<T>, Promise<T>> timeWithClientErrorType(Class<? extends Throwable> clientErrorType) {
        return timeWithErrorPredicate(clientErrorType::isInstance);
    }

    /**
     * Same functionality as {@link #timeWithErrorPredicate(Predicate)}, except that the all failed {@link ExecResult}s are evaluated as the error outcome.
     */
    default <T> Function<Promise<T>, Promise<T>> timeAllErrors() {
        // No failure counts as a client error, so every failure is recorded as an error.
        return timeWithErrorPredicate(Predicate.alwaysFalse());
    }

    default String getTimeMetricName() {
        return getName() + ".time";
    }

    default String getOutcomeMetricName(KeyTransactionOutcome result) {
        // For example "build.upload" with CLIENT_ERROR becomes
        // "build.upload.outcome.client_error".
        return getName() + ".outcome." + result.metricName;
    }

    /**
     * Binds every constant of the enum. Enum identity keeps lookups in the recorder map stable.
     */
    static <T extends Enum<?> & KeyTransactionType> void bindKeyTransactionTypes(Binder binder, Class<T> keyTransactionTypes) {
        Multibinder<KeyTransactionType> multibinder = Multibinder.newSetBinder(binder, KeyTransactionType.class);
        for (T keyTransactionType : keyTransactionTypes.getEnumConstants()) {
            multibinder.addBinding().toInstance(keyTransactionType);
        }
    }
}
