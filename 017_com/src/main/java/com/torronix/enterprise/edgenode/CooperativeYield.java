package com.torronix.enterprise.edgenode;

import io.netty.channel.EventLoop;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;
import ratpack.exec.Execution;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.func.Block;
import ratpack.func.Function;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * Lets an execution yield its event loop so that other executions are able to run.
 */
public final class CooperativeYield {

    /**
     * Checks whether the current {@link YieldPolicy} indicates that this execution should yield and if so suspends it and resumes it later on its event loop.
     * <p>
     * Results are also handed on in a later event loop task while the policy asks to yield. Without a policy the promise is passed through unchanged.
     */
    public static <T> Function<Promise<T>, Promise<T>> yieldIfRequested() {
        // Execution.current() is read inside Promise.async so it is the execution that subscribes,
        // not the one that built the transform.
        return promise -> Promise.async(downstream -> {
            Execution execution = Execution.current();
            EventLoop eventLoop = execution.getEventLoop();

            execution.maybeGet(YieldPolicy.class).ifPresentOrElse(policy -> {
                // The first yield happens before the promise is even connected, so the upstream
                // work itself starts in a later event loop task.
                if (policy.shouldYield()) {
                    Action<? super Throwable> onError = downstream::error;
                    CooperativeYield.yieldAndResume(execution, onError, () -> connectYielding(promise, downstream, policy, eventLoop));
                } else {
                    connectYielding(promise, downstream, policy, eventLoop);
                }
            }, () -> promise.connect(downstream));
        });
    }

    /**
     * Reruns the work after each yield until it returns false. Without a policy the work runs only
     * once with NEVER_YIELD, so a true result is then ignored.
     */
    public static Operation yieldableOperation(YieldableTask work) {
        Execution execution = Execution.current();
        return execution.maybeGet(YieldPolicy.class)
            .map(policy -> Promise.sync(() -> work.run(policy))
                .transform(upstream -> (Downstream<? super Boolean> downstream) -> upstream.connect(new Downstream<>() {
                    @Override
                    public void success(Boolean more) {
                        // A true result means the work stopped early. The sync promise is
                        // connected again after the yield, which runs the work again on the same
                        // task state.
                        resumeOrFinish(more);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        downstream.error(throwable);
                    }

                    @Override
                    public void complete() {
                        downstream.complete();
                    }

                    private void resumeOrFinish(boolean more) {
                        if (more) {
                            Action<? super Throwable> onError = downstream::error;
                            // Reconnecting with this same Downstream keeps the loop going without
                            // building a new promise chain on each round.
                            yieldAndResume(execution, onError, () -> upstream.connect(this));
                        } else {
                            downstream.success(false);
                        }
                    }
                }))
                .operation()
            )
            .orElseGet(() -> Operation.of(() -> work.run(YieldPolicy.NEVER_YIELD)));
    }

    /**
     * Tasks or execution segments may repeatedly invoke this policy to check whether they should voluntarily yield control to other tasks.
     */
    public interface YieldPolicy {

        /**
         * Indicates whether it is currently desired that the ongoing work hands control to other tasks.
         */
        boolean shouldYield();

        /**
         * Used when an execution has no policy, so tasks can always rely on getting a policy.
         */
        YieldPolicy NEVER_YIELD = () -> false;
    }

    /**
     * A unit of work that checks the given {@link YieldPolicy} and stops early when asked to yield.
     */
    public interface YieldableTask {

        /**
         * @return true if there is more work to perform and the task should be run again after yielding
         */
        boolean run(YieldPolicy policy) throws Exception;
    }

    /**
     * Provides a {@link TransformablePublisher} which yields before passing on signals while the {@link YieldPolicy} asks to yield.
     */
    public static <T> TransformablePublisher<T> yieldingPublisher(Publisher<T> publisher) {
        return subscriber -> {
            // require() fails outside an execution, and subscription must happen inside one so its
            // policy and event loop are used.
            var execution = DefaultExecution.require();
            execution.maybeGet(YieldPolicy.class)
                .map(policy -> (TransformablePublisher<T>) new YieldingPublisher<>(publisher, policy, execution))
                .orElseGet(() -> (TransformablePublisher<T>) Streams.transformable(publisher))
                .subscribe(subscriber);
        };
    }

    /**
     * delimit suspends the execution. The continuation is queued behind tasks already on its event
     * loop, so they run before rest. Failures go to onError.
     */
    static void yieldAndResume(Execution execution, Action<? super Throwable> onError, Block rest) {
        ((DefaultExecution) execution).delimit(onError, continuation -> {
            execution.getEventLoop().submit(() -> continuation.resume(rest));
        });
    }


    /**
     * Each signal is checked again when it arrives, because the policy can change while the
     * promise is pending.
     */
    private static <T> void connectYielding(Promise<T> promise, Downstream<? super T> downstream, YieldPolicy policy, EventLoop eventLoop) {
        try {
            promise.connect(new Downstream<>() {
                @Override
                public void success(T value) {
                    if (policy.shouldYield()) {
                        eventLoop.submit(() -> downstream.success(value));
                    } else {
                        downstream.success(value);
                    }
                }

                @Override
                public void error(Throwable throwable) {
                    if (policy.shouldYield()) {
                        eventLoop.submit(() -> downstream.error(throwable));
                    } else {
                        downstream.error(throwable);
                    }
                }

                @Override
                public void complete() {
                    if (policy.shouldYield()) {
                        eventLoop.submit(downstream::complete);
                    } else {
                        downstream.complete();
                    }
                }
            });
        } catch (Throwable failure) {
            // A failure thrown by connect itself is reported through downstream, not to the
            // caller.
            downstream.error(failure);
        }
    }


    /**
     * Defers signals to the subscriber until after a yield while the {@link YieldPolicy} asks to yield.
     * <p>
     * Items are pulled from the underlying publisher one at a time, up to the amount requested by the subscriber.
     *
     * @param <T> {@link Publisher} event type
     */
    record YieldingPublisher<T>(Publisher<T> publisher, YieldPolicy yieldPolicy, DefaultExecution execution)
            implements TransformablePublisher<T> {

        @Override
        public void subscribe(final Subscriber<? super T> downstream) {
            this.publisher.subscribe(new Subscriber<>() {

                @Nullable
                private Subscription subscription;
                // Outstanding demand from the subscriber, including the item in flight. Example:
                // request(2) moves 0 to 2 and pulls 1; the next emit moves 2 to 1 and pulls 1
                // more; the emit after that moves 1 to 0 and pulls nothing.
                final AtomicLong requested = new AtomicLong();
                // Set while a deferred signal is pending, so that later signals also defer and
                // keep their order.
                private boolean yielding;

                @Override
                public void onSubscribe(Subscription subscription) {
                    this.subscription = subscription;
                    downstream.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                            // Only the transition away from zero pulls from upstream, so at most
                            // one pull is started by the subscriber.
                            if (requested.getAndUpdate(l -> l + n < 0 ? Long.MAX_VALUE : l + n) == 0) {
                                subscription.request(1);
                            }
                        }

                        @Override
                        public void cancel() {
                            subscription.cancel();
                        }
                    });
                }

                private boolean mustYield() {
                    return yielding || YieldingPublisher.this.yieldPolicy.shouldYield();
                }

                private void emitValue(T t) {
                    downstream.onNext(t);
                    // The next item is pulled only after onNext returns, so upstream is asked for
                    // one item at a time.
                    if (requested.updateAndGet(l -> l == Long.MAX_VALUE || l == 0 ? l : l - 1) != 0) {
                        Objects.requireNonNull(this.subscription).request(1);
                    }
                }

                private void deferOnYield(Block block) {
                    yielding = true;
                    // A failure while resuming is sent to the execution, not to the subscriber.
                    yieldAndResume(YieldingPublisher.this.execution, YieldingPublisher.this.execution::error, () -> {
                        // Cleared before the block runs, so a signal raised from inside the block
                        // checks the policy again.
                        yielding = false;
                        block.execute();
                    });
                }


                @Override
                public void onNext(T t) {
                    if (mustYield()) {
                        deferOnYield(() -> emitValue(t));
                    } else {
                        emitValue(t);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (mustYield()) {
                        deferOnYield(() -> downstream.onError(t));
                    } else {
                        downstream.onError(t);
                    }
                }

                @Override
                public void onComplete() {
                    if (mustYield()) {
                        deferOnYield(downstream::onComplete);
                    } else {
                        downstream.onComplete();
                    }
                }
            });
        }
    }

    public interface Checkpoint {
        void perform();
    }

    /**
     * Collects the given stream using the provided collector, yielding control if it's requested to do so.
     */
    public static <T, A, R> Promise<R> collectYielding(Collector<T, A, R> collector, Stream<T> stream) {
        // flatten delays creating the iterator and container until subscription. Both then live
        // across yields, so each rerun carries on from where the last stopped.
        return Promise.flatten(() -> {
            var iterator = stream.iterator();
            var container = collector.supplier().get();
            return yieldableOperation(p -> {
                while (iterator.hasNext()) {
                    // The policy is checked before each element. If it keeps answering true, no
                    // element is consumed between yields.
                    if (p.shouldYield()) {
                        return true;
                    }
                    collector.accumulator().accept(container, iterator.next());
                }
                return false;
            }).map(() -> collector.finisher().apply(container));
        });
    }

    /**
     * Like {@link #collectYielding} but specialized for toList() case.
     */
    public static <T> Promise<List<T>> toListYielding(Stream<T> stream) {
        return collectYielding(Collectors.toList(), stream);
    }


    /**
     * Like {@link Stream#forEach(Consumer)}, but yields control if it's requested to do so.
     */
    public static <T> Operation forEachYielding(Stream<T> stream, Consumer<? super T> consumer) {
        return forEachYielding(stream.iterator(), consumer);
    }

    /**
     * Like {@link #forEachYielding} but operating on an iterable not a stream.
     */
    public static <T> Operation forEachYielding(Iterable<T> iterable, Consumer<? super T> consumer) {
        return forEachYielding(iterable.iterator(), consumer);
    }

    /**
     * Like {@link #forEachYielding} but operating on an iterator not a stream.
     */
    public static <T> Operation forEachYielding(Iterator<T> it, Consumer<? super T> consumer) {
        // The iterator is shared across reruns and is consumed once, so this Operation cannot be
        // replayed.
        return Operation.flatten(() ->
            CooperativeYield.yieldableOperation(p -> {
                while (it.hasNext()) {
                    if (p.shouldYield()) {
                        return true;
                    }
                    consumer.accept(it.next());
                }
                return false;
            })
        );
    }

    /**
     * Gets the checkpoint registered on the current execution.
     * <p>May only be called from a virtual thread.</p>
     */
    public static Checkpoint currentCheckpoint() {
        // A checkpoint may block while it runs, which is allowed only on a virtual thread and
        // never on an event loop thread.
        if (Thread.currentThread().isVirtual()) {
            final Execution execution = DefaultExecution.require();
            // get throws if no Checkpoint was registered on the execution.
            return execution.get(Checkpoint.class);
        }

        throw new IllegalStateException("method may only be called from virtual thread");
    }
}
