/*
 * Runs an asynchronous operation for each published item in its own forked execution, with at most
 * maxForks items in flight at once. forEach subscribes a ForkingSubscriber straight away. The
 * subscriber requests maxForks items up front and one more each time a fork completes. Its shared
 * inFlight counter and failure reference decide when the done promise behind completion() is
 * settled. whenIdle looks only at inFlight, so it can report idle between items even while the
 * publisher still has more to send.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.util.Promised;

public final class ForkingForEach<T> {

    private static final Duration DEFAULT_RETRY_DELAY = Duration.ofMillis(100);

    private final ForkingSubscriber<T> subscriber;

    private ForkingForEach(ForkingSubscriber<T> subscriber) {
        this.subscriber = subscriber;
    }

    public static <T> ForkingForEach<T> forEach(int maxForks, Publisher<T> publisher, Function<T, Operation> workFunction) {
        // Uses the controller bound to the calling thread, so this overload is meant to be called
        // from inside a Ratpack-managed thread.
        return forEach(maxForks, publisher, workFunction, ExecController.require());
    }

    public static <T> ForkingForEach<T> forEach(int maxForks, Publisher<T> publisher, Function<T, Operation> workFunction, ExecController execController) {
        ForkingSubscriber<T> subscriber = new ForkingSubscriber<>(execController, maxForks, workFunction);
        publisher.subscribe(subscriber);
        return new ForkingForEach<>(subscriber);
    }

    public Operation completion() {
        return subscriber.done.promise().operation();
    }

    // Polls until no forked work is in flight, waiting DEFAULT_RETRY_DELAY between checks.
    public Operation whenIdle() {
        return OperationLoop.of((OperationLoop.OperationSource) () ->
            subscriber.inFlight.get() == 0
                ? PromiseUtils.emptyOptionalPromise()
                : Promise.value(Optional.of(Promise.ofNull().defer(DEFAULT_RETRY_DELAY).operation()))
        ).asOperation();
    }

    static class ForkingSubscriber<T> implements Subscriber<T> {
        private final ExecController execController;
        private final int maxForks;
        private final Function<T, Operation> workFunction;
        final AtomicInteger inFlight = new AtomicInteger();
        private final AtomicReference<Throwable> failure = new AtomicReference<>();
        final Promised<Void> done = new Promised<>();

        private Subscription upstream;
        private volatile boolean upstreamDone;
        private final AtomicBoolean finished = new AtomicBoolean();

        ForkingSubscriber(ExecController execController, int maxForks, Function<T, Operation> workFunction) {
            this.execController = execController;
            this.maxForks = maxForks;
            this.workFunction = workFunction;
        }

        @Override
        public void onSubscribe(Subscription s) {
            this.upstream = s;
            // The initial demand sets the concurrency limit. With maxForks 3, three items are
            // requested, and each finished fork asks for exactly one more, so no more than three
            // run at once.
            this.upstream.request(maxForks);
        }

        @Override
        public void onNext(T item) {
            // The count is raised before forking so that an upstream completion arriving meanwhile
            // does not see zero and settle done too early.
            inFlight.incrementAndGet();
            execController.fork()
                .onError(e -> {
                    // Recording the failure also sets upstreamDone, so the completion handler
                    // stops requesting items and settles done once the last fork ends.
                    onError(e);
                    upstream.cancel();
                })
                .onComplete(execution -> {
                    // Only the fork that brings the count to zero after upstream has ended settles
                    // done here.
                    if (inFlight.decrementAndGet() == 0) {
                        if (upstreamDone) {
                            finish();
                        }
                    }
                    if (!upstreamDone) {
                        upstream.request(1);
                    }
                })
                .start(Operation.flatten(() -> workFunction.apply(item)));
        }

        @Override
        public void onError(Throwable error) {
            this.upstreamDone = true;
            // Keeps only the first failure; errors from later forks are dropped.
            this.failure.updateAndGet(e -> e == null ? error : e);
            if (inFlight.get() == 0) {
                finish();
            }
        }

        @Override
        public void onComplete() {
            this.upstreamDone = true;
            // With an empty publisher nothing is in flight, so completion succeeds right here.
            if (inFlight.get() == 0) {
                finish();
            }
        }

        private void finish() {
            // Both the last fork and onComplete or onError can reach this point; the
            // compare-and-set lets only the first of them settle the promise.
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            Throwable error = failure.get();
            if (error != null) {
                done.error(error);
            } else {
                done.success(null);
            }
        }
    }
}
