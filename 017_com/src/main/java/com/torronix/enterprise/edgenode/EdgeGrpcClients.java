/*
 * Contract for building gRPC clients and stubs from a client config. Static helpers adapt stub
 * calls to Ratpack: streamCall turns a streaming call into a Publisher, and unaryCall turns a
 * future-stub call into a Promise.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.util.concurrent.ListenableFuture;
import com.linecorp.armeria.client.grpc.GrpcClientBuilder;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.StreamObserver;

import java.util.function.BiFunction;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

public interface EdgeGrpcClients {

    GrpcClientBuilder grpcClientBuilder(ClientConfig clientConfig);

    <T> T createStub(ClientConfig clientConfig, Class<T> stubType);

    /**
     * Streams.bindExec makes the publisher's signals arrive on the subscriber's execution.
     */
    static <T extends AbstractAsyncStub<T>, REQ, RES>
    Publisher<RES> streamCall(T stub, REQ req, TriConsumer<? super T, ? super REQ, ? super StreamObserver<RES>> opener) {
        return Streams.bindExec(new GrpcPublisher<>(stub, req, opener));
    }

    static <T extends AbstractFutureStub<T>, REQ, RES> Promise<RES> unaryCall(T stub, BiFunction<? super T, ? super REQ, ? extends ListenableFuture<RES>> call, REQ req) {
        // The call is wrapped in a lambda rather than invoked here, which leaves when it runs to
        // PromiseUtils.fromListenableFuture.
        return PromiseUtils.fromListenableFuture(() -> call.apply(stub, req));
    }
}
