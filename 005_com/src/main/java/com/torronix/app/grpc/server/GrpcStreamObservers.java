package com.torronix.app.grpc.server;

import com.google.common.primitives.Ints;
import com.torronix.enterprise.buildcachenode.Nullable2;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Adapters between Reactive Streams and gRPC {@link StreamObserver}.
 */
public final class GrpcStreamObservers {

    /**
     * Exposes the incoming messages of a call as a {@link Publisher}, which is passed into the {@code withPublisher} function.
     * Automatic requests are disabled on the {@link ServerCallStreamObserver}, the only stream observer supported,
     * so messages are only requested as the subscriber demands them. The returned {@link StreamObserver} receives the
     * incoming messages and hands them to the subscriber.
     *
     * @param responseObserver passed in by handed grpc stubs, notably {@link ServerCallStreamObserver}
     * @param withPublisher is given the implemented {@link Publisher}
     * @param <T> type of the elements of the {@link Publisher}
     * @return a stream observer that forwards incoming messages to the publisher's subscriber
     */
    public static <T> StreamObserver<T> toPublisher(StreamObserver<?> responseObserver,
                                                    Consumer<? super Publisher<T>> withPublisher) {
        // This fails with IllegalArgumentException unless the observer is a
        // ServerCallStreamObserver.
        ServerCallStreamObserver<?> serverObserver = asServerCallObserver(responseObserver);
        // Automatic requests are turned off, so the subscriber's demand is the only thing that
        // pulls messages from the client.
        serverObserver.disableAutoRequest();

        class PublisherAdapter implements Publisher<T> {
            private final AtomicBoolean subscribed = new AtomicBoolean();
            private @Nullable2 Subscriber<? super T> subscriber;
            private volatile boolean unbounded;

            @Override
            public void subscribe(Subscriber<? super T> subscriber) {
                // Only one subscriber is allowed; a second subscribe throws.
                if (this.subscriber == null) {
                    this.subscriber = subscriber;
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                            // Demand is a long but gRPC takes an int, so large requests go out in
                            // chunks; Long.MAX_VALUE is unbounded and is topped up per message.
                            if (n == Long.MAX_VALUE) {
                                unbounded = true;
                                n = Integer.MAX_VALUE;
                            }
                            while (n > 0) {
                                int delta = Ints.saturatedCast(n);
                                n -= delta;
                                serverObserver.request(delta);
                            }
                        }

                        @Override
                        public void cancel() {
                            // a terminal signal will be interpreted as cancellation
                            subscribed.set(true);
                        }
                    });
                } else {
                    throw new IllegalStateException("GrpcServerPublisher only supports a single subscriber");
                }
            }

            private StreamObserver<T> newObserver() {
                return new StreamObserver<T>() {
                    @Override
                    public void onNext(T value) {
                        // Messages arriving after cancel or a terminal signal are dropped.
                        if (!subscribed.get()) {
                            Objects.requireNonNull(subscriber).onNext(value);
                            if (unbounded) {
                                serverObserver.request(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // compareAndSet lets only the first terminal signal through, and none
                        // after cancel.
                        if (subscribed.compareAndSet(false, true)) {
                            Objects.requireNonNull(subscriber).onError(t);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (subscribed.compareAndSet(false, true)) {
                            Objects.requireNonNull(subscriber).onComplete();
                        }
                    }
                };
            }
        }
        PublisherAdapter adapter = new PublisherAdapter();
        // The publisher is handed over before the observer is returned, so a subscriber can be
        // attached before any message arrives.
        withPublisher.accept(adapter);
        return adapter.newObserver();
    }

    /**
     * Adapts a {@link StreamObserver} to a {@link Subscriber}.
     * <p>
     * Back pressure passed on by the returned {@link Subscriber}.
     * 
     * @param responseObserver passed in by handed grpc stubs, notably {@link ServerCallStreamObserver}
     * @return a subscriber that does backpressure on the given {@code responseObserver}
     */
    public static <T> Subscriber<T> toSubscriber(StreamObserver<T> responseObserver) {
        ServerCallStreamObserver<T> serverObserver = asServerCallObserver(responseObserver);
        return new Subscriber<T>() {
            private volatile @Nullable2 Subscription subscription;

            {
                // When the call becomes writable again, this resumes demand that onNext stopped
                // because the call was not ready.
                serverObserver.setOnReadyHandler(() -> {
                    Subscription subscription = this.subscription;
                    if (subscription != null && serverObserver.isReady()) {
                        // Demand is requested one element at a time, so at most one element is
                        // outstanding while the transport is ready.
                        subscription.request(1);
                    }
                });
            }

            @Override
            public void onSubscribe(Subscription s) {
                subscription = s;
                // If the call is not ready yet, the first request is left to the on-ready handler.
                if (serverObserver.isReady()) {
                    s.request(1);
                }
            }

            @Override
            public void onNext(T t) {
                serverObserver.onNext(t);
                // request the next element only while the call is ready; otherwise the on-ready handler resumes demand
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
        if (responseObserver instanceof ServerCallStreamObserver<?>) {
            @SuppressWarnings("unchecked")
            ServerCallStreamObserver<T> observer = (ServerCallStreamObserver<T>) responseObserver;
            return observer;
        } else {
            throw new IllegalArgumentException("responseObserver must be ServerCallStreamObserver");
        }
    }

    private GrpcStreamObservers() {}

}
