/*
 * Runs Ratpack Operations strictly one after another, pulling each from a Source whose promise
 * yields the next operation or an empty Optional to stop. toOperation starts runNext, which checks
 * the token and asks the source for an item. onOperation subscribes to that item with runNext as
 * its continuation, so at most one of the loop's operations runs at a time. The static factories
 * adapt iterables, iterators, suppliers and a repeating boolean promise into a Source.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Iterator;
import java.util.Optional;
import java.util.function.Supplier;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;

public final class OperationLoop {

    /**
     * The loop reads this only before each pull from the source. It does not stop an operation
     * that has already started.
     */
    private final CancellationToken2 cancellationToken;
    private final Source next;

    private OperationLoop(CancellationToken2 cancellationToken, Source next) {
        this.cancellationToken = cancellationToken;
        this.next = next;
    }

    public static OperationLoop of(CancellationToken2 cancellationToken, Source next) {
        return new OperationLoop(cancellationToken, next);
    }

    public static OperationLoop create(Source next) {
        return of(CancellationToken2.none(), next);
    }

    public static Operation run(Source next) {
        return create(next).toOperation();
    }

    public static Operation runWhile(CancellationToken2 cancellationToken, Promise<Boolean> next) {
        // The flag starts true, so next always runs at least once. Each result then decides
        // whether another round follows: for example, results true, true, false run next three
        // times.
        BooleanFlag<Boolean> flag = ControlReference.of(true);
        return runCancellable(
            cancellationToken,
            () -> Promise.sync(() -> {
                if (flag.get()) {
                    // next is subscribed anew each round. The function given to update ignores the
                    // current value and stores the promised one.
                    return Optional.of(next.operation(value -> flag.update(current -> value)));
                }
                return Optional.empty();
            }));
    }

    public static Operation runCancellable(CancellationToken2 cancellationToken, Source next) {
        return of(cancellationToken, next).toOperation();
    }

    public static <T> OperationLoop fromIterable(final Iterable<T> things, final Function<? super T, Operation> work) {

        // The iterator is taken once, so a later run of the loop continues from where the iterator
        // stopped.
        return fromIterator(things.iterator(), work);
    }

    public static <T> OperationLoop fromIterator(final Iterator<T> iterator, final Function<? super T, Operation> work) {
        java.util.function.Function<? super T, Operation> function = work.toFunction();

        return create(
            () -> iterator.hasNext() ?
                Promise.value(Optional.ofNullable(function.apply(iterator.next())))
                : FactoryUtils.emptyPromise()
        );
    }

    public static <T> OperationLoop fromIteratorCancellable(CancellationToken2 cancellationToken,
                                                            final Iterator<T> iterator,
                                                            final Function<? super T, Operation> work) {
        java.util.function.Function<? super T, Operation> function = work.toFunction();

        return of(
            cancellationToken,
            () -> iterator.hasNext() ?
                Promise.value(Optional.of(function.apply(iterator.next())))
                : FactoryUtils.emptyPromise()
        );
    }

    public static <T> OperationLoop fromIterableCancellable(CancellationToken2 cancellationToken,
                                                            final Iterable<T> things,
                                                            final Function<? super T, Operation> work) {
        return fromIteratorCancellable(cancellationToken, things.iterator(), work);
    }

    public static <T> Operation runAll(CancellationToken2 cancellationToken,
                                       final Iterable<T> things,
                                       final Function<? super T, Operation> work) {
        return fromIterableCancellable(cancellationToken, things, work).toOperation();
    }

    public static <T> OperationLoop fromIterableChecked(CancellationToken2 cancellationToken,
                                                        final Iterable<T> things,
                                                        final Function<? super T, Operation> work) {

        // The loop itself gets no token. Cancellation shows only through check(), which is called
        // before each item's operation is built.
        return fromIterable(things, o -> {
            cancellationToken.check();
            return work.apply(o);
        });
    }

    public static <T> OperationLoop fromIteratorChecked(CancellationToken2 cancellationToken,
                                                        final Iterator<T> things,
                                                        final Function<? super T, Operation> work) {

        return fromIterator(things, o -> {
            cancellationToken.check();
            return work.apply(o);
        });
    }

    public static <T> Operation runEach(final Iterable<T> things, final Function<? super T, Operation> work) {
        return fromIterable(things, work).toOperation();
    }

    /**
     * factory.get is called once per round, so the supplier keeps its own state and returns empty
     * to end the loop.
     */
    public static Operation fromSupplier(Supplier<? extends Optional<Operation>> factory) {
        return create(() -> Promise.value(factory.get())).toOperation();
    }

    public static OperationLoop fromOperations(final Iterable<Operation> src) {
        return fromOperationsCancellable(CancellationToken2.none(), src);
    }

    public static OperationLoop fromOperationsCancellable(CancellationToken2 cancellationToken, final Iterable<Operation> src) {
        final Iterator<Operation> iterator = src.iterator();
        return of(
            cancellationToken,
            () -> Promise.value(iterator.hasNext() ?
                                    Optional.of(iterator.next())
                                    : Optional.empty())
        );
    }

    public static Operation runOperations(CancellationToken2 cancellationToken, final Iterable<Operation> operations) {
        return fromOperationsCancellable(cancellationToken, operations).toOperation();
    }

    public static Operation runOperationsChecked(CancellationToken2 cancellationToken, final Iterable<Operation> operations) {
        // With identity work, each operation is its own item, preceded by a check() call.
        return fromIterableChecked(cancellationToken, operations, Function.identity()).toOperation();
    }

    public Operation toOperation() {
        return Operation.of(this::runNext);
    }

    private void runNext() {
        // Once the token is cancelled, no further item is pulled and nothing signals the stop.
        if (!cancellationToken.isCancelled()) {
            next.get().then(this::onNext);
        }
    }

    private void onNext(Optional<Operation> next) throws Exception {
        next.ifPresent(this::onOperation);
    }

    private void onOperation(Operation op) {
        // runNext is chained only after op completes, which keeps the loop sequential. If op
        // fails, runNext is skipped and the loop ends.
        op.then(this::runNext);
    }

    @FunctionalInterface
    public interface Source {

        Promise<Optional<Operation>> get();
    }
}
