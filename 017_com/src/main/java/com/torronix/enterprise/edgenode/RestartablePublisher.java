/*
 * Passes one subscriber's items through from an upstream publisher. When that upstream fails, or
 * when the stream is resumed after a pause, it asks a retry handler for a replacement publisher
 * and subscribes the same inner subscriber to it. The requested counter carries unmet downstream
 * demand across these upstream swaps. upstreamSubscription holds the current upstream, or null
 * while a swap is pending. While paused, upstream items, errors and completion are all dropped.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.func.BiAction;
import ratpack.stream.TransformablePublisher;

public class RestartablePublisher<T> implements TransformablePublisher<T> {

    final static Logger LOG = LoggerFactory.getLogger(RestartablePublisher.class);
    private final TransformablePublisher<T> upstream;
    private final BiAction<Throwable, Consumer<TransformablePublisher<T>>> retryHandler;
    /**
     * Demand not yet met: raised by downstream requests, lowered for each delivered item, and
     * requested again from each new upstream. For example, if 10 are requested, 4 are delivered
     * and then upstream fails, the replacement is asked for 6.
     */
    final AtomicLong requested = new AtomicLong();
    private final AtomicBoolean subscribed = new AtomicBoolean();
    final AtomicBoolean paused = new AtomicBoolean();
    Subscriber<? super T> downstream;
    private Subscriber<? super T> upstreamSubscriber;
    Subscription upstreamSubscription;
    boolean cancelled;

    public RestartablePublisher(
        TransformablePublisher<T> upstream,
        BiAction<Throwable, Consumer<TransformablePublisher<T>>> retryHandler
    ) {
        this.upstream = upstream;
        this.retryHandler = retryHandler;
    }

    @Override
    public void subscribe(Subscriber<? super T> s) {
        if (subscribed.getAndSet(true)) {
            throw new IllegalStateException("Only one subscription supported");
        }
        downstream = s;
        upstreamSubscriber = new UpstreamSubscriber();
        upstream.subscribe(upstreamSubscriber);
        downstream.onSubscribe(new RestartableSubscription());
    }

    class UpstreamSubscriber implements Subscriber<T> {
        @Override
        public void onSubscribe(Subscription s) {
            upstreamSubscription = s;
            // A cancel that arrived while no upstream was attached is applied to the new upstream
            // here.
            if (cancelled) {
                s.cancel();
            } else if (requested.get() > 0) {
                s.request(requested.get());
            }
        }

        @Override
        public void onNext(T item) {
            // Signals that a cancelled upstream still sends after a pause are discarded, so they
            // never reach downstream.
            if (paused.get()) return;
            requested.decrementAndGet();
            downstream.onNext(item);
        }

        @Override
        public void onError(Throwable t) {
            if (paused.get()) return;

            LOG.warn("Failed to fetch new items. Retrying. Error: " + t.getMessage());
            // Cleared first so that downstream requests made during the retry only add to
            // requested.
            upstreamSubscription = null;
            restart(t);
        }

        @Override
        public void onComplete() {
            if (paused.get()) return;

            downstream.onComplete();
        }
    }

    void restart(Throwable t) {
        // The handler gets the error, which is null on resume, and a callback. Passing null to the
        // callback ends the stream with that error, or with a generic one when resuming.
        try {
            retryHandler.execute(
                t,

                publisher -> {
                    if (publisher != null) {
                        publisher.subscribe(upstreamSubscriber);
                        LOG.info("Stream was restarted. Publisher is back to normal operation.");
                    } else {
                        downstream.onError(Optional.ofNullable(t).orElseGet(() -> new RuntimeException("Could not restart stream")));
                    }
                }
            );
        } catch (Exception e) {
            // A handler that throws ends the stream with its exception instead of retrying.
            downstream.onError(e);
        }
    }

    class RestartableSubscription implements ControllableSubscription {

        @Override
        public void request(long n) {
            requested.addAndGet(n);
            if (upstreamSubscription != null) {
                upstreamSubscription.request(n);
            } else {
                LOG.debug("Waiting for subscription. Unfulfilled: {}. ", requested);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            Optional.ofNullable(upstreamSubscription).ifPresent(Subscription::cancel);
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onResume() {
            resume();
        }
    }

    public void pause() {
        if (paused.compareAndSet(false, true)) {
            // The old upstream is cancelled; resume() gets a fresh publisher through the retry
            // handler instead of reusing it.
            Optional.ofNullable(upstreamSubscription).ifPresent(Subscription::cancel);
            upstreamSubscription = null;
        }
    }

    public void resume() {
        if (paused.compareAndSet(true, false)) {
            restart(null);
        } else {
            // Resuming without a matching pause is rejected.
            throw new IllegalStateException("Resuming non-paused subscription");
        }
    }

    public boolean isPaused() {
        return paused.get();
    }
}
