/*
 * Declares four lookups that return an instance of the requested service type, one of them against
 * a given HttpUri. Two static helpers pass a stub and its call to GrpcCalls, giving a reactive
 * Publisher for streaming calls and a Ratpack Promise for unary ones.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.StreamObserver;

import java.util.function.BiFunction;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;

/**
 * Resolves gRPC client stubs. The static helpers hand stream and unary calls to GrpcCalls.
 */
public interface GrpcClientFactory2 {
    <T> T resolveService(Class<T> service);

    <T> T resolveOptionalService(Class<T> service);

    <T> T resolveAllServices(Class<T> service);

    <T> T resolveServiceWith(Class<T> service, HttpUri uri);

    /**
     * The open function receives the stub, the request and a response observer, and its results
     * surface through the returned Publisher.
     */
    static <T extends AbstractAsyncStub<T>, REQ, RES> Publisher<RES> streamCall(
        T asyncStub,
        REQ request,
        TriConsumer<? super T, ? super REQ, ? super StreamObserver<RES>> streamOpenFunction
    ) {
        return GrpcCalls.toPublisher(asyncStub, request, streamOpenFunction);
    }

    /**
     * Unlike streamCall, the call function comes before its parameter here, and it must return a
     * ListenableFuture from the stub and parameter.
     */
    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> futureCall(
        T futureStub, BiFunction<? super T,
        ? super REQ,? extends ListenableFuture<RES>> unaryCallFunction,
        REQ unaryCallParam) {
        return GrpcCalls.unaryCall(futureStub, unaryCallFunction, unaryCallParam);
    }
}
