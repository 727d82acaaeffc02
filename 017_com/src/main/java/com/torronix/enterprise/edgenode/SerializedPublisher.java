/*
 * Wraps a Reactive Streams publisher so that a subscriber's callbacks run one at a time. Each
 * subscribe call gets its own SignalQueue. The upstream subscribe and the subscriber's request and
 * cancel calls are pushed onto a blocking thread. Upstream signals are queued and drained by one
 * thread at a time. Signals raised during a dispatched action stay queued until that action
 * finishes, and dispatch's result callback then drains them.
 */
package com.torronix.enterprise.edgenode;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Blocking;
import ratpack.exec.Execution;
import ratpack.util.Exceptions;

/**
 * Ensures that all contract methods of the demanded {@link Subscriber} are invoked serially. Multiple threads can
 * interact with the contract methods of the created restricted {@link Subscriber}. However all notifications will be
 * delivered strictly serially.
 *
 * @param <T> item type.
 */
class SerializedPublisher<T> implements Publisher<T> {

    private final Publisher<T> upstream;

    SerializedPublisher(Publisher<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        // Upstream signals are queued and handed to the subscriber one at a time. If subscribing upstream fails,
        // the subscriber still receives onSubscribe before the error, unless it was already subscribed.
        SignalQueue signals = new SignalQueue();

        // Set once upstream calls onSubscribe, so a later throw from subscribe does not send the
        // subscriber a second onSubscribe.
        AtomicBoolean subscribedDownstream = new AtomicBoolean();
        // Shared by both substitute subscriptions. Once it is set, a pending onError from a failed
        // upstream subscribe is dropped.
        AtomicBoolean cancelled = new AtomicBoolean();
        signals.dispatch(() -> {
            try {
                upstream.subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscribedDownstream.set(true);
                        // The subscriber gets a wrapper, so its request and cancel calls also go
                        // through dispatch instead of straight to upstream.
                        signals.enqueue(() -> subscriber.onSubscribe(new Subscription() {
                            @Override
                            public void request(long n) {
                                signals.dispatch(() -> s.request(n));
                            }

                            @Override
                            public void cancel() {
                                // The flag is set before dispatching, so it takes effect even if
                                // the upstream cancel runs later on another thread.
                                cancelled.set(true);
                                signals.dispatch(s::cancel);
                            }
                        }));
                    }

                    @Override
                    public void onNext(T t) {
                        signals.enqueue(() -> subscriber.onNext(t));
                    }

                    @Override
                    public void onError(Throwable t) {
                        signals.enqueue(() -> subscriber.onError(t));
                    }

                    @Override
                    public void onComplete() {
                        signals.enqueue(subscriber::onComplete);
                    }
                });
            } catch (Throwable e) {
                // Upstream may have called onSubscribe before throwing; in that case only the
                // error is queued.
                if (!subscribedDownstream.get()) {
                    signals.enqueue(() -> subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                        }

                        @Override
                        public void cancel() {
                            cancelled.set(true);
                        }
                    }));
                }
                // This is checked when the signal is drained, after the onSubscribe above, so a
                // cancel made inside onSubscribe suppresses the error.
                signals.enqueue(() -> {
                    if (!cancelled.get()) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Runs actions on a blocking thread and delivers queued signals serially, deferring delivery while a
     * dispatched action is still running on the current thread.
     */
    static final class SignalQueue {

        /**
         * Threads currently inside a dispatched action. An enqueue on one of these only queues and
         * leaves the drain to dispatch's result callback.
         */
        private final Set<Thread> activeThreads = ConcurrentHashMap.newKeySet();
        private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
        /**
         * Work-in-progress counter: zero means no drain is running, and each drain request made
         * while one is running adds one.
         */
        private final AtomicInteger wip = new AtomicInteger();

        void dispatch(Runnable action) {
            // When already on a blocking thread, the action runs inline without registering the
            // thread, so any signals it enqueues drain at once.
            if (Execution.isBlockingThread()) {
                action.run();
            } else {
                Blocking.op(() -> runOnThread(action))
                    .promise()
                    .result(result -> {
                        // Drains before rethrowing, so signals queued by a failing action are
                        // still delivered.
                        drain();
                        if (result.isError()) {
                            throw Exceptions.uncheck(result.getThrowable());
                        }
                    });
            }
        }

        private void runOnThread(Runnable action) {
            Thread thread = Thread.currentThread();
            activeThreads.add(thread);
            try {
                action.run();
            } finally {
                activeThreads.remove(thread);
            }
        }

        void enqueue(Runnable signal) {
            queue.add(signal);
            if (!activeThreads.contains(Thread.currentThread())) {
                drain();
            }
        }

        private void drain() {
            // Another thread is already draining; the increment tells it to take another pass, so
            // this caller can return.
            if (wip.getAndIncrement() != 0) {
                return;
            }
            for (int i = 1; ; ) {
                Runnable runnable;
                while ((runnable = queue.poll()) != null) {
                    runnable.run();
                }
                // Subtracts the requests handled so far. Example: A drains with wip at 1, and B
                // enqueues and raises it to 2. A's subtraction leaves 1, so A polls again,
                // delivers B's signal, then reaches 0 and returns.
                i = wip.addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
        }
    }
}
