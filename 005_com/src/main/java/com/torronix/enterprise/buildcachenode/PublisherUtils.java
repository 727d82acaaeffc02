package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.Collections2;

import java.util.Collection;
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
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * Utility methods for dealing with {@link Publisher}s.
 */
public final class PublisherUtils {

    public static <T> TransformablePublisher<T> createBatched(Publisher<T> source, int watermark, int batchSize, Action<? super ExecSpec> execSpec) {
        // The source is subscribed inside a forked execution configured by execSpec; a failure to
        // start is sent to the subscriber as an error.
        TransformablePublisher<T> publisher = Streams.bindExec(subscriber -> {
            try {
                execSpec.with(Execution.fork())
                        .start(execution -> Streams.bindExec(source).subscribe(subscriber));
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
        // Items are handed over in batches with the given watermark and batch size.
        return new BatchingPublisher<>(publisher, watermark, batchSize, Action.noop());
    }

    /**
     * Runs the given consumer against all elements of the given publisher.
     *
     * @see PublisherUtils#forEachAsync(Publisher, Function)
     */
    public static <T> Operation forEachOperation(Publisher<T> publisher, Consumer<? super T> consumer) {
        // Requests everything at once; the operation completes when the publisher completes and
        // fails on the first consumer or stream error.
        return Promise.<Void>async(downstream -> publisher.subscribe(new ForEachSubscriber(consumer, downstream))).operation();
    }

    /**
     * Runs the given consumer operation against all elements of the given publisher, one element at a time.
     * <p>
     * The execution will start when the operation is subscribed.
     */
    public static <T> Operation forEachAsync(Publisher<T> publisher, Function<? super T, Operation> consumerOp) {
        // Only one element is in flight: the next is requested once the previous element's
        // operation has finished.
        return Promise.<Void>async(downstream -> publisher.subscribe(new ForEachAsyncSubscriber(consumerOp, downstream))).operation();
    }

    /**
     * Requests the first signal of the given source and passes it to the consumer, together with a
     * {@link TransformablePublisher} that emits the first item followed by the remaining items in order.
     */
    public static <T> void subscribeWithFirstItem(Publisher<T> source, BiConsumer<? super Signal<T>, ? super TransformablePublisher<T>> consumer) {
        // Only one item is requested until the returned publisher is subscribed and requests more.
        source.subscribe(new FirstItemSubscriber(consumer));
    }

    /**
     * Collects the items of all emitted collections, transformed by the given function, into the collection from the supplier.
     */
    public static <I, O, C extends Collection<O>> Promise<C> collectTransformed(Publisher<? extends Collection<I>> source, Supplier<C> supplier, Function<? super I, ? extends O> function) {
        // The supplier is called once, and that single collection is filled and returned.
        return Streams.reduce(source, supplier.get(), (collection, items) -> {
            collection.addAll(Collections2.transform(items, function::apply));
            return collection;
        });
    }

    private PublisherUtils() {
    }

}
