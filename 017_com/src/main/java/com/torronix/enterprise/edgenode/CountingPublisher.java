package com.torronix.enterprise.edgenode;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToLongFunction;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import ratpack.stream.Streams;

/**
 * Publishes the source's items unchanged while summing the size of every data item as it passes.
 */
public final class CountingPublisher<T> implements Publisher<T> {

    private final AtomicLong byteCount = new AtomicLong();

    private final Publisher<T> upstream;

    private CountingPublisher(Publisher<T> source, ToLongFunction<? super T> chunkSizer) {
        this.upstream = Streams.<T>wiretap(source, event -> {
            if (event.isData()) {
                // Only data events are counted; error and completion signals add nothing. The
                // total covers every subscription made through this wrapper.
                byteCount.addAndGet(chunkSizer.applyAsLong(event.getItem()));
            }
        });
    }

    /**
     * Wrap the given publisher and count the total size of all items.
     * <p>
     * The count is kept in an atomic counter and is safe for concurrent access.
     *
     * @param source     the source publisher
     * @param chunkSizer a function that computes the size of an item
     * @param <T>        the item type
     * @return a counting wrapper around source
     */
    public static <T> CountingPublisher<T> wrap(Publisher<T> source, ToLongFunction<? super T> chunkSizer) {
        return new CountingPublisher<>(source, chunkSizer);
    }

    @Override
    public void subscribe(Subscriber<? super T> s) {
        upstream.subscribe(s);
    }

    /**
     * Reflects items emitted so far, so it is only final after the stream completes.
     */
    public long getByteCount() {
        return byteCount.get();
    }
}
