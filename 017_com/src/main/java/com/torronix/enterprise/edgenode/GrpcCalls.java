package com.torronix.enterprise.edgenode;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.StreamObserver;

import java.util.function.BiFunction;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

/**
 * Runs gRPC calls of the edge node as Ratpack promises and publishers. The unary forms are one
 * call under the names its callers use; each starts the call only when the promise is subscribed.
 */
public interface GrpcCalls {

    /** A unary future-stub call as a Promise of its response; a failed call fails the promise. */
    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> call(T stub, BiFunction<? super T, ? super REQ, ? extends ListenableFuture<RES>> call, REQ request) {
        return Promise.async(downstream -> Futures.addCallback(call.apply(stub, request), new FutureCallback<RES>() {
            @Override
            public void onSuccess(RES result) {
                downstream.success(result);
            }

            @Override
            public void onFailure(Throwable t) {
                downstream.error(t);
            }
        }, MoreExecutors.directExecutor()));
    }

    /** A unary call to the server. */
    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> callDv(T stub, BiFunction<? super T, ? super REQ, ? extends ListenableFuture<RES>> call, REQ request) {
        return call(stub, call, request);
    }

    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> invoke(T stub, BiFunction<? super T, ? super REQ, ? extends ListenableFuture<RES>> call, REQ request) {
        return call(stub, call, request);
    }

    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> unaryCall(T stub, BiFunction<? super T, ? super REQ, ? extends ListenableFuture<RES>> call, REQ request) {
        return call(stub, call, request);
    }

    /**
     * A server-streaming call as a publisher bound to the current execution; the opener starts the
     * call with the request and an observer that feeds the publisher.
     */
    static <T extends AbstractAsyncStub<T>, REQ, RES> Publisher<RES> toPublisher(T stub, REQ request, TriConsumer<? super T, ? super REQ, ? super StreamObserver<RES>> opener) {
        return Streams.bindExec(new GrpcPublisher<>(stub, request, opener));
    }
}
