/*
 * Lets long work on an event loop give way to other queued tasks. Each helper looks up the
 * execution's YieldSignal, which ExecutionMonitor registers per event loop. When the signal
 * reports true, the helper delimits the execution and resumes the rest of the work in a fresh task
 * on the same event loop, or, for single promise results, delivers them from such a task. Without
 * a signal, the work runs straight through. Blocking code on virtual threads instead uses the
 * VirtualThreadHook taken from the execution registry.
 */
package com.torronix.ratpack.exec.monitoring;

import com.torronix.enterprise.buildcachenode.Nullable2;

import io.netty.channel.EventLoop;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collector;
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

public final class YieldSupport {

    public interface YieldSignal {

        /**
         * Used when the execution has no signal registered, so the work runs to completion in a
         * single call.
         */
        YieldSignal NEVER_YIELD = () -> false;

        boolean shouldYield();

    }

    public interface YieldingWork {
        /**
         * Do some work and return whether it needs resuming
         *
         * @return whether the work needs resuming
         */
        boolean run(YieldSignal signal) throws Exception;
    }

    /**
     * Each resumption reconnects the sync promise, which calls `work.run` again, so the work must
     * keep its progress outside `run`. Example: `run` returns true, the rest is delimited onto a
     * new loop task, and `run` is called again there; once it returns false, the operation
     * completes.
     */
    public static Operation yieldingOperation(YieldingWork work) {
        Execution execution = Execution.current();
        return execution
                .maybeGet(YieldSignal.class)
                .map(
                        signal -> Promise
                                .sync(() -> work.run(signal))
                                .transform(upstream -> downstream -> upstream.connect(
                                                new Downstream<Boolean>() {
                                                    public void resumeIfYielded(boolean yielded) {
                                                        if (yielded) {
                                                            // Reconnecting the upstream re-evaluates
                                                            // `Promise.sync`, which runs the work once more. An
                                                            // error while delimiting goes to the downstream.
                                                            runDelimited(execution, downstream::error, () -> upstream.connect(this));
                                                        } else {
                                                            downstream.success(false);
                                                        }
                                                    }

                                                    @Override
                                                    public void error(Throwable throwable) {
                                                        downstream.error(throwable);
                                                    }

                                                    @Override
                                                    public void complete() {
                                                        downstream.complete();
                                                    }

                                                    @Override
                                                    public void success(Boolean yielded) {
                                                        this.resumeIfYielded(yielded);
                                                    }
                                                }
                                        )
                                ).operation()
                )
                .orElseGet(() -> Operation.of(() -> work.run(YieldSignal.NEVER_YIELD)));
    }

    /**
     * The signal is looked up when the subscription happens, in the subscribing execution.
     */
    public static <T> TransformablePublisher<T> yieldingStream(Publisher<T> publisher) {
        return subscriber -> {
            DefaultExecution execution = DefaultExecution.require();
            execution.maybeGet(YieldSignal.class)
                    .map(signal -> (TransformablePublisher<T>) new YieldingPublisher<>(
                            publisher,
                            signal,
                            execution
                    ))
                    .orElseGet(() -> Streams.transformable(publisher))
                    .subscribe(subscriber);
        };
    }

    private record YieldingPublisher<T>(Publisher<T> publisher, YieldSignal yieldSignal,
                                        DefaultExecution execution) implements TransformablePublisher<T> {

        @Override
        public void subscribe(Subscriber<? super T> subscriber) {
            this.publisher.subscribe(new Subscriber<>() {

                @Nullable2
                private Subscription subscription;
                private final AtomicLong requested = new AtomicLong();
                // Stays true while a deferred signal is pending, so a signal arriving after it is
                // deferred as well instead of being delivered ahead of it.
                private boolean yielding;

                @Override
                public void onSubscribe(Subscription subscription) {
                    this.subscription = subscription;
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                            // Demand is added up, capped at Long.MAX_VALUE, meaning unbounded. A request
                            // goes upstream only when no demand was pending, and elements are pulled one
                            // at a time, so yielding can happen between elements.
                            if (requested.getAndUpdate(l -> l + n < 0 ? Long.MAX_VALUE : l + n) == 0) {
                                // Only a request made with no pending demand reaches upstream; later elements are pulled one at a time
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
                    return yielding || YieldingPublisher.this.yieldSignal.shouldYield();
                }

                private void forwardNext(T t) {
                    subscriber.onNext(t);
                    // Example: a request of 3 sets the demand to 3 and pulls one element; each
                    // delivery lowers the demand and pulls again while it is above zero (2, then
                    // 1), and stops at 0. An unbounded demand never decreases.
                    if (requested.updateAndGet(l -> l == 0 || l == Long.MAX_VALUE ? l : l - 1) != 0) {
                        // Pull the next element from upstream.
                        Objects.requireNonNull(subscription).request(1);
                    }
                }

                private void delimit(Block block) {
                    // Set before delimiting so that signals arriving before the continuation runs
                    // also take the delimited path.
                    yielding = true;
                    runDelimited(YieldingPublisher.this.execution, subscriber::onError, () -> {
                        yielding = false;
                        block.execute();
                    });
                }

                @Override
                public void onNext(T t) {
                    if (mustYield()) {
                        delimit(() -> forwardNext(t));
                    } else {
                        forwardNext(t);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (mustYield()) {
                        delimit(() -> subscriber.onError(t));
                    } else {
                        subscriber.onError(t);
                    }
                }

                @Override
                public void onComplete() {
                    if (mustYield()) {
                        delimit(subscriber::onComplete);
                    } else {
                        subscriber.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Requires a DefaultExecution. The execution pauses at this point, and `rest` runs later from
     * a task submitted to the execution's event loop; failures go to `onError`.
     */
    static void runDelimited(Execution execution, Action<? super Throwable> onError, Block rest) {
        ((DefaultExecution) execution).delimit(
                onError,
                continuation -> execution.getEventLoop().submit(() -> continuation.resume(rest))
        );
    }

    /**
     * Each result is checked against the signal when it arrives; if a yield is due, it is handed
     * on from a new event-loop task instead of inline. An exception thrown while connecting
     * becomes an error for the downstream.
     */
    private static <T> void connectYielding(Promise<T> promise, Downstream<? super T> downstream, YieldSignal signal, EventLoop eventLoop) {
        try {
            promise.connect(
                    new Downstream<>() {
                        @Override
                        public void success(T value) {
                            if (signal.shouldYield()) {
                                eventLoop.submit(() -> downstream.success(value));
                            } else {
                                downstream.success(value);
                            }
                        }

                        @Override
                        public void error(Throwable throwable) {
                            if (signal.shouldYield()) {
                                eventLoop.submit(() -> downstream.error(throwable));
                            } else {
                                downstream.error(throwable);
                            }
                        }

                        @Override
                        public void complete() {
                            if (signal.shouldYield()) {
                                eventLoop.submit(downstream::complete);
                            } else {
                                downstream.complete();
                            }
                        }
                    }
            );
        } catch (Throwable failure) {
            downstream.error(failure);
        }
    }

    public static <T> Function<Promise<T>, Promise<T>> yieldingPromise() {
        return promise -> Promise.async(downstream -> {
            Execution execution = Execution.current();
            EventLoop eventLoop = execution.getEventLoop();
            execution.maybeGet(YieldSignal.class)
                    .ifPresentOrElse(
                            signal -> {
                                // Checks the signal before connecting as well, so the upstream
                                // itself starts in a fresh task when a yield is already due.
                                if (signal.shouldYield()) {
                                    runDelimited(execution, downstream::error, () -> connectYielding(promise, downstream, signal, eventLoop));
                                } else {
                                    connectYielding(promise, downstream, signal, eventLoop);
                                }
                            },
                            () -> promise.connect(downstream)
                    );
        });
    }

    public interface VirtualThreadHook {
        void yieldIfRequested();
    }

    /**
     * The iterator and the container are created once inside `flatten`, so they survive
     * resumptions. Example: with 1000 elements and a yield due after 400, `run` returns true and
     * the next call continues at element 401. ExecutionMonitor clears the flag when the next
     * compute segment starts, so each resumption makes progress.
     */
    public static <T, A, R> Promise<R> yieldingCollect(Collector<T, A, R> collector, Stream<T> stream) {
        return Promise.flatten(() -> {
            Iterator<T> iterator = stream.iterator();
            A container = collector.supplier().get();
            return yieldingOperation(signal -> {
                while (iterator.hasNext()) {
                    if (signal.shouldYield()) {
                        return true;
                    } else {
                        collector.accumulator().accept(container, iterator.next());
                    }
                }
                return false;
            })
                    .map(() -> collector.finisher().apply(container));
        });
    }

    /**
     * Works the same way as yieldingCollect, but passes each element to the consumer and produces
     * no value.
     */
    public static <T> Operation yieldingForEach(Stream<T> stream, Consumer<? super T> consumer) {
        return Operation.flatten(() -> {
            Iterator<T> iterator = stream.iterator();
            return yieldingOperation(signal -> {
                while (iterator.hasNext()) {
                    if (signal.shouldYield()) {
                        return true;
                    } else {
                        consumer.accept(iterator.next());
                    }
                }
                return false;
            });
        });
    }

    /**
     * The hook is in the registry only while ExecutionMonitor runs a blocking segment on a virtual
     * thread; `get` throws if it is absent.
     */
    public static VirtualThreadHook currentVirtualThreadHook() {
        if (Thread.currentThread().isVirtual()) {
            return DefaultExecution.require().get(VirtualThreadHook.class);
        }
        throw new IllegalStateException("method may only be called from virtual thread");
    }

}
