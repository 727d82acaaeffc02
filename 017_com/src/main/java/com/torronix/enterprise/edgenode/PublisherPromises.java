package com.torronix.enterprise.edgenode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collector;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Downstream;
import ratpack.exec.Promise;
import ratpack.exec.internal.Continuation;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Factory;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

public final class PublisherPromises {

    private PublisherPromises() {
    }

    /**
     * Hands the publisher to the consumer together with a downstream for the result.
     * Signals made before the publisher is subscribed to are resumed through the execution's continuation.
     */
    public static <I, O> Promise<O> fromConsumer(Publisher<? extends I> publisher, BiConsumer<? super Publisher<I>, ? super Downstream<O>> consumer) {
        // The delimit call captures a continuation so that signals made before subscription are
        // replayed on the execution rather than on the consumer's calling thread.
        Promise<O> promise = Promise.async(downstream ->
            DefaultExecution.require().delimit(downstream::error, continuation -> {
                AtomicBoolean started = new AtomicBoolean();
                try {
                    consumer.accept((Publisher<I>) subscriber -> {
                        started.set(true);
                        // The flag is set before resuming, so downstream signals arriving after
                        // this point are delivered directly instead of through the continuation.
                        continuation.resume(() -> publisher.subscribe(subscriber));
                    }, wrapDownstream(downstream, continuation, started));
                } catch (Throwable e) {
                    // Once subscribed, the continuation has already been resumed, so the error
                    // goes straight to the downstream rather than resuming a second time.
                    if (started.get()) {
                        downstream.error(e);
                    } else {
                        continuation.resume(() -> downstream.error(e));
                    }
                }
            })
        );
        return promise;
    }

    /**
     * The returned downstream routes each signal through the continuation until the publisher is
     * subscribed to, and directly afterwards.
     */
    private static <O> Downstream<O> wrapDownstream(
        Downstream<? super O> downstream,
        Continuation continuation,
        AtomicBoolean subscriberSubscribed
    ) {
        return new Downstream<O>() {
            @Override
            public void success(O value) {
                // Before subscription the continuation has not been resumed yet, so signalling
                // directly would escape the delimited execution segment.
                if (subscriberSubscribed.get()) {
                    downstream.success(value);
                } else {
                    continuation.resume(() -> downstream.success(value));
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (subscriberSubscribed.get()) {
                    downstream.error(throwable);
                } else {
                    continuation.resume(() -> downstream.error(throwable));
                }
            }

            @Override
            public void complete() {
                if (subscriberSubscribed.get()) {
                    downstream.complete();
                } else {
                    continuation.resume(downstream::complete);
                }
            }
        };
    }

    /**
     * Turns a {@link Publisher} into a {@link Promise} by collecting all items of this publisher.
     *
     * @param <T> the type of the input elements
     * @param <A> the intermediate accumulation type of the {@code Collector}
     * @param <R> the result type of the operation
     */
    public static <T, A, R> Promise<R> collect(Publisher<T> publisher, Collector<T, A, R> collector) {
        // The subscriber requests everything at once, so the whole publisher is drained into one
        // accumulation before the promise completes.
        return Promise.async(downstream -> publisher.subscribe(new CollectingSubscriber(collector, downstream)));
    }

    public static <T> Publisher<T> asPublisher(Publisher<T> upstream) {
        return new SerializedPublisher<>(upstream);
    }

    /**
     * Creates a publisher that emits the items of the publisher the promise yields.
     *
     * @param publisherPromise a promise of the publisher to emit from
     * @return a publisher
     */
    public static <T> Publisher<T> fromPromise(Promise<? extends Publisher<T>> publisherPromise) {
        return new DeferredPublisher<T>(publisherPromise);
    }


    public static <T> Publisher<T> fromFactory(Factory<? extends Publisher<T>> supplier) {
        // Creating the publisher runs on a blocking thread, and the result is serialized before
        // items are emitted.
        return fromPromise(Blocking.get(() -> asPublisher(supplier.create())));
    }

    public static <T> TransformablePublisher<T> takeWhile(TransformablePublisher<T> src, Predicate<T> whileCond) {
        // Items pass through while the predicate holds; the first failing item cancels the source
        // and ends the stream without being emitted.
        return Streams.streamMap(src, (subscription, output) -> new WhileWriteStream(whileCond, output, subscription));
    }


}
