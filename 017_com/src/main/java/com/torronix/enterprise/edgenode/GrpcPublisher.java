/*
 * Adapts a gRPC server-streaming call into a Reactive Streams Publisher. Each subscribe opens a
 * new call through the opener and passes it an observer that forwards messages, errors and
 * completion to the subscriber. Flow control belongs to the subscriber: automatic requests are
 * turned off with an initial demand of zero, and the Subscription maps request and cancel onto the
 * call's request stream.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.primitives.Ints;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;
import io.grpc.stub.StreamObserver;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.internal.DefaultExecution;

final class GrpcPublisher<T extends AbstractAsyncStub<T>, RES, REQ> implements Publisher<RES> {

    private final T stub;
    private final REQ request;
    private final TriConsumer<? super T, ? super REQ, ? super StreamObserver<RES>> opener;

    GrpcPublisher(T stub, REQ request, TriConsumer<? super T, ? super REQ, ? super StreamObserver<RES>> opener) {
        this.stub = stub;
        this.request = request;
        this.opener = opener;
    }

    @Override
    public void subscribe(Subscriber<? super RES> subscriber) {
        @SuppressWarnings("rawtypes")
        ClientResponseObserver<REQ, RES> clientResponseObserver = new ClientResponseObserver() {
            @Override
            public void beforeStart(ClientCallStreamObserver requestStream) {
                // With zero initial demand, nothing is requested from the server until the
                // subscriber asks. gRPC therefore delivers no more messages than were requested.
                requestStream.disableAutoRequestWithInitial(0);

                // This needs a current Ratpack execution. onSubscribe is called through a
                // continuation resumed within it, and any error raised there is routed to
                // subscriber.onError.
                DefaultExecution.require().delimit(
                        subscriber::onError,
                        continuation -> continuation.resume(() ->
                                subscriber.onSubscribe(
                                        new Subscription() {
                                            @Override
                                            public void request(long n) {
                                                // Non-positive demand is ignored. gRPC takes an int,
                                                // so larger demand is clamped. For example,
                                                // Long.MAX_VALUE, meaning unbounded, becomes
                                                // Integer.MAX_VALUE.
                                                if (n > 0) {
                                                    requestStream.request(Ints.saturatedCast(n));
                                                }
                                            }

                                            @Override
                                            public void cancel() {
                                                // Cancels the underlying call with a message and no
                                                // cause.
                                                requestStream.cancel("subscriber cancelled", null);
                                            }
                                        }
                                )
                        )
                );
            }

            @Override
            public void onNext(Object value) {
                subscriber.onNext((RES) value);
            }

            @Override
            public void onError(Throwable t) {
                subscriber.onError(t);
            }

            @Override
            public void onCompleted() {
                subscriber.onComplete();
            }
        };

        // The call starts only here. gRPC calls beforeStart before the call begins, so flow
        // control is in place before any message arrives.
        opener.accept(stub, request, clientResponseObserver);
    }
}
