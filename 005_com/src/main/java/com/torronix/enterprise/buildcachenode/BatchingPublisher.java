/*
 * Delivers a source's items to one downstream subscriber with bounded prefetch. The upstream is
 * asked for batchSize items at a time, but only while the items buffered here plus those requested
 * and not yet received total no more than watermark. Buffered items go out only as downstream
 * demand allows. The signal methods only change shared state under the buffer's lock and then call
 * drain. One caller at a time runs drain's loop, which does each upstream request and each
 * downstream call outside the lock.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.ArrayDeque;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.func.Action;
import ratpack.stream.TransformablePublisher;

/**
 * Requests the source's items in batches of {@code batchSize}, a new batch whenever no more than
 * {@code watermark} items are buffered or outstanding, and hands them on as the subscriber asks for them.
 * Items still buffered when the subscriber cancels are given to {@code disposer}.
 */
public final class BatchingPublisher<T> implements TransformablePublisher<T> {

    private final Publisher<T> source;
    private final int watermark;
    private final int batchSize;
    private final Action<? super T> disposer;

    public BatchingPublisher(Publisher<T> source, int watermark, int batchSize, Action<? super T> disposer) {
        this.source = source;
        this.watermark = watermark;
        // A batch size of zero or less becomes 1, so every request to the upstream asks for at
        // least one item.
        this.batchSize = Math.max(1, batchSize);
        this.disposer = disposer;
    }

    @Override
    public void subscribe(Subscriber<? super T> downstream) {
        source.subscribe(new Subscriber<T>() {
            private final ArrayDeque<T> buffer = new ArrayDeque<>();
            private Subscription upstream;
            // Downstream demand not yet met; it saturates at Long.MAX_VALUE, which stands for
            // unbounded.
            private long demand;
            // Items requested upstream but not yet received; onNext lowers it and each new batch
            // raises it.
            private long outstanding;
            private Throwable error;
            private boolean done;
            private boolean cancelled;
            // True while one thread runs drain's loop; a drain call from any other thread or from
            // a nested signal returns at once and leaves the work to that loop.
            private boolean draining;

            @Override
            public void onSubscribe(Subscription subscription) {
                upstream = subscription;
                downstream.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                        synchronized (buffer) {
                            // A sum that overflows past Long.MAX_VALUE turns negative, so it is
                            // capped at Long.MAX_VALUE instead.
                            demand = demand + n < 0 ? Long.MAX_VALUE : demand + n;
                        }
                        drain();
                    }

                    @Override
                    public void cancel() {
                        synchronized (buffer) {
                            cancelled = true;
                        }
                        // The upstream is cancelled first, and drain then gives any items still
                        // buffered to the disposer.
                        upstream.cancel();
                        drain();
                    }
                });
            }

            @Override
            public void onNext(T item) {
                synchronized (buffer) {
                    outstanding--;
                    buffer.add(item);
                }
                drain();
            }

            @Override
            public void onError(Throwable throwable) {
                synchronized (buffer) {
                    error = throwable;
                    done = true;
                }
                drain();
            }

            @Override
            public void onComplete() {
                synchronized (buffer) {
                    done = true;
                }
                drain();
            }

            private void drain() {
                synchronized (buffer) {
                    if (draining) {
                        return;
                    }
                    draining = true;
                }
                while (true) {
                    T next = null;
                    boolean finish = false;
                    boolean cancel;
                    long request = 0;
                    synchronized (buffer) {
                        // Each pass picks exactly one action under the lock, in priority order:
                        // emit a buffered item, finish, or request a batch.
                        cancel = cancelled;
                        if (!cancel) {
                            if (demand > 0 && !buffer.isEmpty()) {
                                next = buffer.poll();
                                demand--;
                            } else if (buffer.isEmpty() && done) {
                                finish = true;
                            } else if (!done && buffer.size() + outstanding <= watermark) {
                                request = batchSize;
                                outstanding += batchSize;
                            }
                        }
                        // When there is nothing to do, draining is cleared under the same lock
                        // that the signals use, so no signal's drain request is lost.
                        if (!cancel && next == null && !finish && request == 0) {
                            draining = false;
                            return;
                        }
                    }
                    if (cancel) {
                        dispose();
                        return;
                    } else if (next != null) {
                        downstream.onNext(next);
                    } else if (finish) {
                        if (error != null) {
                            downstream.onError(error);
                        } else {
                            downstream.onComplete();
                        }
                        // draining stays set after the terminal signal, so any later drain returns
                        // at once and downstream gets no second onError or onComplete.
                        return;
                    } else {
                        upstream.request(request);
                    }
                }
            }

            // Polls one item at a time under the lock and calls the disposer outside it. draining
            // is cleared only once the buffer is empty.
            private void dispose() {
                while (true) {
                    T item;
                    synchronized (buffer) {
                        item = buffer.poll();
                        if (item == null) {
                            draining = false;
                            return;
                        }
                    }
                    try {
                        disposer.execute(item);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
