package com.torronix.enterprise.edgenode;

import com.google.common.collect.Collections2;
import com.torronix.enterprise.buildcachenode.Holders;
import com.torronix.enterprise.buildcachenode.Slot;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.reactivestreams.Publisher;

import ratpack.exec.ExecSpec;
import ratpack.exec.Execution;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.BiFunction;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

public final class ReactivePublishers {

    private ReactivePublishers() {
        // empty
    }

    /**
     * Returns a publisher that runs source on a forked execution and buffers its items between the
     * given watermark and batch size. Subscribing to the result is what starts the fork, so
     * nothing is forked until a subscriber arrives.
     */
    public static <T> TransformablePublisher<T> forkPublisher(Publisher<T> source, int watermark, int batchSize, Action<? super ExecSpec> execSpec) {
        return new BufferedPublisher<>(
                Streams.bindExec(subscriber -> {
                    try {
                        // The fork gets its own bindExec so that source's signals are delivered on
                        // the forked execution; the outer bindExec binds them back to the
                        // subscriber's execution.
                        execSpec.with(Execution.fork()).start(execution -> Streams.bindExec(source).subscribe(subscriber));
                    } catch (Throwable error) {
                        // A failure to start the fork reaches the subscriber as an error instead
                        // of escaping from subscribe.
                        subscriber.onError(error);
                    }
                }),
                watermark,
                batchSize,
                Action.noop());
    }

    /**
     * Subscribes to the current execution to the provided {@code publisher}
     * for consuming all items from {@code publisher} as they become available.
     *
     * @param publisher the publisher to consume
     * @param consumer the consumer for all items from the publisher
     * @return an operation which will complete when the publisher completes or errors
     */
    public static <T> Operation consumeAsync(Publisher<T> publisher, Consumer<? super T> consumer) {
        // Requests everything up front; the operation fails on the first consumer exception, which
        // also cancels the subscription.
        return Promise.<Void>async(downstream -> publisher.subscribe(new ConsumerSubscriber(consumer, downstream))).operation();
    }

    /**
     * Subscribes to the current execution to the provided {@code publisher}
     * for consuming all items from {@code publisher} as they become available.
     *
     * @param publisher the publisher to consume
     * @param consumerOp the sequential operation for consuming items from {@code publisher}
     * @return an operation which will complete when the publisher completes or errors
     */
    public static <T> Operation consumeOperations(Publisher<T> publisher, Function<? super T, Operation> consumerOp) {
        // Items are handled one at a time: the next is only requested once the previous item's
        // operation has completed.
        return Promise.<Void>async(downstream -> publisher.subscribe(new OperationSubscriber(consumerOp, downstream))).operation();

    }

    /**
     * Subscribes to the provided {@code source} and the consumer provided by {@code consumer} will be invoked with the
     * first item emitted by {@code source} or with the first error signal if no item was emitted by {@code source}.
     *
     * The {@code consumer} can pass through the first signal by subscribing to the second parameter passed to {@code consumer}.
     * If the signal was an item, the signal should be replayed to consumers of the second parameter if and only if they have
     * requested at least one item.
     *
     * If {@code source} only emits an error signal without an item, replaying to consumers of the second parameter is always
     * possible regardless of how many items were requested.
     *
     * If the signal was an error or did not emit at all, the signal from {@code source} may be passed to consumers of the second parameter
     * as the first signal immediately.
     *
     * @param source the source which is subscribed and peeked on its first signal
     * @param consumer the consumer which shall be notified with the first signal from {@code source} and a right way to
     *                 see the rest of the stream, consisting of the first signal replayed and the rest of the stream forwarded
     *                 from {@code source}
     * @param <T> the type of data signaled from {@code source}
     */
    public static <T> void subscribeWithFirstSignal(Publisher<T> source, BiConsumer<? super Result3<T>, ? super TransformablePublisher<T>> consumer) {
        // The consumer is called from inside the source's first onNext, onError or onComplete, so
        // it runs on whatever thread signals first.
        source.subscribe(new FirstSignalSubscriber(consumer));
    }

    /**
     * All batches are flattened into one collection; supplier is called once, when this method is
     * called, not once per subscription.
     */
    public static <I, O, C extends Collection<O>> Promise<C> collectTransformed(Publisher<? extends Collection<I>> source, Supplier<C> supplier, Function<? super I, ? extends O> transformer) {
        return Streams.reduce(source, supplier.get(), (acc, batch) -> {
            // Collections2.transform is a lazy view, and addAll copies it, so transformer runs
            // once per item here.
            acc.addAll(Collections2.transform(batch, transformer::apply));
            return acc;
        });
    }

    /**
     * Transforms a potentially failed publisher into a publisher that completes successfully either
     * when the wrapped publisher is successful or when the supplied {@code onErrorHandler} is successful
     * after a failure.
     * <p>
     * If the supplied action fails then the failure cause of that action should become the failure cause of the
     * publisher that this call returns.
     * <p>
     * This method is a transformer that can be used to extend any {@link TransformablePublisher} by calling {@link TransformablePublisher#transform(java.util.function.Function) publisher.transform(...)}.
     *
     * @param onError the action to take if upstream Publisher ends in a failure
     * @param <T> the type of item that the Publisher emits
     * @return the transformed publisher
     */
    public static <T> TransformablePublisher<T> onErrorComplete(Publisher<T> src, Action<Throwable> onError) {
        // Each subscriber gets its own ErrorHandlingSubscriber, so onError runs once per failing
        // subscription.
        return s -> src.subscribe(new ErrorHandlingSubscriber(s, onError));
    }

    public static <T, L extends Collection<T>> TransformablePublisher<T> fromSupplier(Supplier<Optional<Promise<L>>> workSupplier) {
        return fromSupplierWithDisposer(workSupplier, Action.noop());
    }

    public static <T, L extends Collection<T>> TransformablePublisher<T> fromSupplierWithDisposer(Supplier<Optional<Promise<L>>> workSupplier, Action<T> disposeAction) {
        // The same disposeAction is passed both as the ManagedSubscription disposer and as the
        // queue disposer.
        return s -> s.onSubscribe(new WorkQueueSubscription<>(s, disposeAction, workSupplier, disposeAction));
    }

    /**
     * Create a publisher from a {@code Supplier} of {@code Promise}s of collections that are emitted as subsequent batches of a publisher
     * or completing normally to complete the publisher. The collections emitted must not be empty.
     * The result of the promise {@code workSupplier} supplier has to be feed back into {@code <S>} again, so the supplier
     * can make decisions based on the input of the previous promise result. via {@code stateBuilder}.
     * <p>
     * Items that should be discarded, for example because they were not
     * delivered downstream successfully must be passed to {@code discardAction}.
     *
     * @param <T> the type of item the returned publisher emits
     * @param <L> the type of batches of items the returned publisher emits
     * @param <S> the type of state the {@code workSupplier} has to feed back into the result of the promise it creates
     * @param workSupplier the supplier of promises of collections
     * @param stateBuilder the function which transforms previously produced {@code <S>} and the contents from
     *                     the produce promise
     * @param discardAction the action to call when elements of batches were not consumed successfully downstream
     * @return the publisher of {@code <T>}
     */
    public static <T, L extends Collection<T>, S> TransformablePublisher<T> fromStatefulPromises(Function<Optional<S>, Promise<L>> workSupplier, BiFunction<L, Optional<S>, S> stateBuilder, Action<T> discardAction) {
        // State is shared by every subscriber of the returned publisher; once one run sees an
        // empty batch, later subscriptions complete at once.
        AtomicBoolean isFinished = new AtomicBoolean(false);
        Slot<S> resultValue = Holders.newSlot();
        Supplier<Optional<Promise<L>>> promiseSupplier = () -> {
            if (isFinished.get()) {
                return Optional.empty();
            } else {
                // The state from the previous batch is handed to workSupplier; it is empty before
                // the first batch.
                return Optional.of(workSupplier.apply(resultValue.asOptional()).next(items -> {
                    // An empty batch marks the end: the next call to the supplier returns empty,
                    // which completes the stream.
                    if (items.isEmpty()) {
                        isFinished.set(true);
                    } else {
                        // update data
                        resultValue.set(stateBuilder.apply(items, resultValue.asOptional()));
                    }
                }));
            }
        };
        return fromSupplierWithDisposer(promiseSupplier, discardAction);
    }

    public static <T, U> TransformablePublisher<U> flatMapConcurrent(TransformablePublisher<T> upstream, int maxConcurrent, Function<T, Promise<U>> mapper) {
        return new ForkingMapPublisher<>(upstream, maxConcurrent, mapper);
    }

}
