/*
 * Bridges gRPC server-call streams and Reactive Streams in both directions, with flow control set
 * by the receiving side. toPublisher turns a call's incoming messages into a single-subscriber
 * Publisher: subscriber demand becomes request(n) calls on the call, and the returned
 * StreamObserver is what gRPC must feed. toSubscriber turns a response observer into a Subscriber
 * that pulls one item at a time, and resumes from the call's on-ready handler when the transport
 * was not ready. Both paths need a ServerCallStreamObserver, which asServerCallObserver checks.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.primitives.Ints;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class GrpcServerAdapters {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private GrpcServerAdapters() {}

    /**
     * Exposes the incoming messages of a server call as a single-subscriber {@link Publisher}. Automatic requests are
     * disabled on the call, so messages are only requested as the subscriber signals demand. The returned observer
     * must receive the incoming messages.
     */
    public static <T> StreamObserver<T> toPublisher(
        StreamObserver<?> responseObserver, Consumer<? super Publisher<T>> withPublisher
    ) {
        ServerCallStreamObserver<?> serverObserver = asServerCallObserver(responseObserver);
        // This must run before gRPC delivers any message. From then on, messages are requested
        // only by subscriber demand or by the unbounded top-up in onNext.
        serverObserver.disableAutoRequest();

        final class ObserverPublisher implements Publisher<T> {
            /**
             * Shared by cancel, onError and onCompleted. Once it is set, later messages are
             * dropped and the subscriber gets at most one terminal signal.
             */
            final AtomicBoolean done = new AtomicBoolean();

            @Nullable
            Subscriber<? super T> downstream;
            /**
             * Set by a Long.MAX_VALUE request. It makes onNext request one more message per
             * delivery, so the outstanding count stays at Integer.MAX_VALUE.
             */
            volatile boolean unbounded;

            @Override
            public void subscribe(Subscriber<? super T> subscriber) {
                if (downstream == null) {
                    downstream = subscriber;
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                            // Demand can exceed what the call's int-based request accepts, so it
                            // is forwarded in chunks of at most Integer.MAX_VALUE; a request of
                            // Long.MAX_VALUE is unbounded and is topped up per message, and zero
                            // or negative demand sends nothing.
                            if (n == Long.MAX_VALUE) {
                                unbounded = true;
                                n = Integer.MAX_VALUE;
                            }
                            while (n > 0) {
                                // Example: n = 3000000000 forwards 2147483647, then 852516353, and
                                // the loop ends when n reaches zero.
                                int saturatedN = Ints.saturatedCast(n);
                                n -= saturatedN;
                                serverObserver.request(saturatedN);
                            }
                        }

                        @Override
                        public void cancel() {
                            // Only sets the flag. Messages that were already requested still
                            // arrive but are dropped in onNext.
                            done.set(true);
                        }
                    });
                } else {
                    throw new IllegalStateException("GrpcServerPublisher only supports a single subscriber");
                }
            }

            StreamObserver<T> asObserver() {
                return new StreamObserver<T>() {
                    @Override
                    public void onNext(T value) {
                        if (!done.get()) {
                            // Expects the subscriber to be attached before the first message;
                            // otherwise requireNonNull throws.
                            Objects.requireNonNull(downstream).onNext(value);
                            if (unbounded) {
                                serverObserver.request(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (done.compareAndSet(false, true)) {
                            Objects.requireNonNull(downstream).onError(t);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (done.compareAndSet(false, true)) {
                            Objects.requireNonNull(downstream).onComplete();
                        }
                    }
                };
            }
        }

        ObserverPublisher publisher = new ObserverPublisher();
        // The consumer runs before the observer is returned, so it can subscribe before gRPC
        // starts delivering messages to that observer.
        withPublisher.accept(publisher);
        return publisher.asObserver();
    }

    /**
     * Wraps a server call's response observer as a {@link Subscriber} that requests one item at a time while the
     * call is ready to send.
     */
    public static <T> Subscriber<T> toSubscriber(StreamObserver<T> responseObserver) {
        ServerCallStreamObserver<T> serverObserver = asServerCallObserver(responseObserver);
        return new Subscriber<>() {
            @Nullable
            private volatile Subscription subscription;

            {
                // Registered once at construction. When the transport becomes writable again, this
                // handler resumes pulling. Before onSubscribe the subscription is still null, so a
                // ready signal is ignored.
                serverObserver.setOnReadyHandler(() -> {
                    Subscription sub = this.subscription;
                    if (sub != null && serverObserver.isReady()) {
                        sub.request(1);
                    }
                });
            }

            @Override
            public void onSubscribe(Subscription s) {
                this.subscription = s;
                // If the call is not ready yet, the first request waits for the on-ready handler.
                if (serverObserver.isReady()) {
                    s.request(1);
                }
            }

            @Override
            public void onNext(T t) {
                serverObserver.onNext(t);
                // The next item is requested only while the transport can accept more. Otherwise
                // demand stays at zero until the ready handler fires, so the publisher's pace
                // follows the call's readiness.
                if (serverObserver.isReady()) {
                    Objects.requireNonNull(subscription).request(1);
                }
            }

            @Override
            public void onError(Throwable t) {
                serverObserver.onError(t);
            }

            @Override
            public void onComplete() {
                serverObserver.onCompleted();
            }
        };
    }

    private static <T> ServerCallStreamObserver<T> asServerCallObserver(StreamObserver<T> responseObserver) {
        // Only server-side call observers provide disableAutoRequest, request and readiness
        // callbacks, so any other StreamObserver is rejected with IllegalArgumentException.
        if (responseObserver instanceof ServerCallStreamObserver<T>) {
            return (ServerCallStreamObserver<T>) responseObserver;
        }
        throw new IllegalArgumentException("responseObserver must be ServerCallStreamObserver");
    }
}
