/*
 * Runs Ratpack operations one after another, pulling each one from an OperationSource only after
 * the previous one has completed. The loop stops when the source yields an empty Optional or the
 * loop's token reports cancelled. The factory methods turn iterables, iterators, suppliers,
 * conditions and boolean promises into sources, and several capture an iterator when called, so
 * every run of a loop shares that progress. The checked variants also call checkNotCancelled
 * before producing each item's operation.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;

public final class OperationLoop {
    /**
     * Consulted before each pull from the source; cancelling lets the running operation finish but
     * stops the next one from being requested.
     */
    private final CancellationToken2 cancellationToken;
    private final OperationSource next;

    private OperationLoop(CancellationToken2 cancellationToken, OperationSource next) {
        this.cancellationToken = cancellationToken;
        this.next = next;
    }

    public static OperationLoop of(CancellationToken2 cancellationToken, OperationSource next) {
        return new OperationLoop(cancellationToken, next);
    }

    public static OperationLoop of(OperationSource next) {
        return of(CancellationToken.none(), next);
    }

    public static Operation toOperation(OperationSource next) {
        return of(next).asOperation();
    }

    // Runs the promise repeatedly for as long as its last result was true.
    public static Operation whileTrue(CancellationToken cancellationToken, Promise<Boolean> next) {
        // Starts true so the promise runs at least once; each completed run stores its result
        // here, and the next step reads it to decide whether to run again.
        AtomicBoolean flag = new AtomicBoolean(true);
        return toOperation(cancellationToken,
                () -> Promise.sync(() -> {
                    if (flag.get()) {
                        // For example, results of true, true, false run the promise three times,
                        // and the empty Optional that follows the false ends the loop.
                        return Optional.of(next.operation(flag::set));
                    } else {
                        return Optional.empty();
                    }
                }));
    }

    public static Operation toOperation(CancellationToken cancellationToken, OperationSource next) {
        return of(cancellationToken, next).asOperation();
    }

    public static <T> OperationLoop forEach(Iterable<T> things, Function<? super T, Operation> work) {
        return forEach(things.iterator(), work);
    }

    public static <T> OperationLoop forEach(Iterator<T> iterator, Function<? super T, Operation> work) {
        java.util.function.Function<? super T, Operation> function = work.toFunction();
        return of(() ->
                iterator.hasNext()
                        ? Promise.value(Optional.ofNullable(function.apply(iterator.next())))
                        : PromiseUtils.emptyOptionalPromise());
    }

    public static <T> OperationLoop forEach(CancellationToken2 cancellationToken, Iterator<T> iterator, Function<? super T, Operation> work) {
        java.util.function.Function<? super T, Operation> function = work.toFunction();
        return of(cancellationToken, () ->
                iterator.hasNext()
                        ? Promise.value(Optional.of(function.apply(iterator.next())))
                        : PromiseUtils.emptyOptionalPromise());
    }

    public static <T> OperationLoop forEach(CancellationToken2 cancellationToken, Iterable<T> things, Function<? super T, Operation> work) {
        return forEach(cancellationToken, things.iterator(), work);
    }

    public static <T> Operation drain(CancellationToken cancellationToken, Iterable<T> things, Function<? super T, Operation> work) {
        return forEach(cancellationToken, things, work).asOperation();
    }

    public static <T> OperationLoop forEachChecked(CancellationToken cancellationToken, Iterable<T> things, Function<? super T, Operation> work) {
        return forEach(things, o -> {
            // The loop is built with CancellationToken.none() here, so cancellation is seen only
            // through this check, made before each item's work is created.
            cancellationToken.checkNotCancelled();
            return work.apply(o);
        });
    }

    public static <T> OperationLoop forEachChecked(CancellationToken cancellationToken, Iterator<T> things, Function<? super T, Operation> work) {
        return forEach(things, o -> {
            cancellationToken.checkNotCancelled();
            return work.apply(o);
        });
    }

    public static <T> OperationLoop sequenceChecked(CancellationToken cancellationToken, OperationSource next) {
        return of(cancellationToken, () -> {
            // This check runs in addition to the loop's own isCancelled test, just before the
            // source is asked for its next operation.
            cancellationToken.checkNotCancelled();
            return next.get();
        });
    }

    /**
     * Runs the source's operations while the condition holds, until the source gives none.
     */
    public static Operation loopWhile(java.util.function.BooleanSupplier condition, OperationSource next) {
        // The condition is tested before every pull, including the first; once it is false, the
        // loop ends even if the source still has operations.
        return of(() -> condition.getAsBoolean() ? next.get() : PromiseUtils.emptyOptionalPromise()).asOperation();
    }

    /**
     * Runs work on each item in turn; the items left once stop answers true are not run.
     */
    public static <T> Operation drainWhile(java.util.function.BooleanSupplier stop, Iterable<T> things, Function<? super T, Operation> work) {
        Iterator<T> iterator = things.iterator();
        java.util.function.Function<? super T, Operation> function = work.toFunction();
        // Stop is evaluated before hasNext, so it is asked once more after the last item even when
        // the iterator is already done.
        return of(() -> Promise.value(!stop.getAsBoolean() && iterator.hasNext() ? Optional.of(function.apply(iterator.next())) : Optional.<Operation>empty())).asOperation();
    }

    public static <T> Operation drain(Iterable<T> things, Function<? super T, Operation> work) {
        return forEach(things, work).asOperation();
    }

    public static Operation drain(Supplier<? extends Optional<Operation>> factory) {
        return of(() ->
                Promise.value(factory.get())).asOperation();
    }

    public static Operation drain(CancellationToken cancellationToken, Supplier<? extends Optional<Operation>> factory) {
        return of(cancellationToken, () ->
                Promise.value(factory.get())).asOperation();
    }

    public static OperationLoop sequence(final Iterable<Operation> src) {
        return sequence(CancellationToken.none(), src);
    }

    public static OperationLoop sequence(CancellationToken cancellationToken, final Iterable<Operation> src) {
        // The iterator is taken once here, so running the returned loop again continues from where
        // an earlier run stopped instead of restarting.
        Iterator<Operation> iterator = src.iterator();
        return of(cancellationToken, () -> {
            return Promise.value(iterator.hasNext() ? Optional.of(iterator.next()) : Optional.empty());
        });
    }

    public static Operation drain(CancellationToken cancellationToken, Iterable<Operation> operations) {
        return sequence(cancellationToken, operations).asOperation();
    }

    public static Operation drainChecked(CancellationToken cancellationToken, Iterable<Operation> operations) {
        return forEachChecked(cancellationToken, operations, Function.identity()).asOperation();
    }

    public Operation asOperation() {
        // Each call wraps a new operation around the same source and token, so any state the
        // source captures is shared between runs.
        return Operation.of(this::step);
    }

    // Runs the next operation, then schedules another step until the source is empty or cancelled.
    private void step() {
        if (!cancellationToken.isCancelled()) {
            // With a source yielding A then B, step pulls and runs A, and A's completion calls
            // step. That step pulls B, and B's completion calls step again, which gets an empty
            // Optional and schedules nothing more.
            next.get().then(mayOp -> mayOp.ifPresent(op -> op.then(this::step)));
        }
    }

    /**
     * Supplies the loop's next operation asynchronously; an empty Optional signals that no more
     * work remains.
     */
    @FunctionalInterface
    public interface OperationSource {
        Promise<Optional<Operation>> get();
    }
}
