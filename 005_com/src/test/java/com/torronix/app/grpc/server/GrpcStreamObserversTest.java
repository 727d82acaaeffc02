/*
 * Checks how a gRPC call's incoming messages are exposed as a Reactive Streams publisher. A
 * hand-written ServerCallStreamObserver records every flow-control request. A subscriber asks for
 * unbounded demand. The test then checks what reaches gRPC before and after one message is
 * delivered.
 */
package com.torronix.app.grpc.server;

import io.grpc.stub.ServerCallStreamObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The incoming messages of a call as a publisher: an unbounded demand goes to gRPC as one request, topped up per message.
 */
class GrpcStreamObserversTest {

    @Test
    void unboundedDemandIsOneRequestToppedUpPerMessage() {
        // Holds each count passed to request, in call order.
        List<Integer> requests = new ArrayList<>();
        ServerCallStreamObserver<String> call = new ServerCallStreamObserver<>() {
            @Override
            public void request(int count) {
                requests.add(count);
                // After ten requests the stub throws and reports the first ten counts. A publisher
                // that keeps requesting without end then fails the test instead of looping.
                if (requests.size() > 10) {
                    throw new AssertionError("requests go on: " + requests.subList(0, 10));
                }
            }

            // The other members do nothing. The call always reports ready and never cancelled, so
            // only request matters to the test.
            @Override public boolean isCancelled() { return false; }
            @Override public void setOnCancelHandler(Runnable onCancelHandler) { }
            @Override public void setCompression(String compression) { }
            @Override public boolean isReady() { return true; }
            @Override public void setOnReadyHandler(Runnable onReadyHandler) { }
            @Override public void disableAutoInboundFlowControl() { }
            @Override public void disableAutoRequest() { }
            @Override public void setMessageCompression(boolean enable) { }
            @Override public void onNext(String value) { }
            @Override public void onError(Throwable t) { }
            @Override public void onCompleted() { }
        };
        List<String> received = new ArrayList<>();
        // The lambda subscribes as soon as toPublisher hands it the publisher. The first request
        // is therefore already recorded when the first assertion runs.
        var observer = GrpcStreamObservers.<String>toPublisher(call, publisher -> publisher.subscribe(new Subscriber<String>() {
            @Override public void onSubscribe(Subscription s) { s.request(Long.MAX_VALUE); }
            @Override public void onNext(String s) { received.add(s); }
            @Override public void onError(Throwable t) { }
            @Override public void onComplete() { }
        }));
        // A demand of Long.MAX_VALUE becomes one request of Integer.MAX_VALUE, the largest count
        // that request(int) accepts.
        assertEquals(List.of(Integer.MAX_VALUE), requests);
        observer.onNext("a");
        assertEquals(List.of("a"), received);
        // Delivering "a" brings exactly one more request(1), so the outstanding count returns to
        // Integer.MAX_VALUE (MAX_VALUE - 1 + 1).
        assertEquals(List.of(Integer.MAX_VALUE, 1), requests);
    }
}
