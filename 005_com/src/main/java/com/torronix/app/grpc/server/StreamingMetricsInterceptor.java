/*
 * Extends Micrometer's gRPC server metrics interceptor with a per-message timer. The parent wraps
 * the call first. Client-streaming and bidirectional calls then get a listener that times each
 * onMessage delivery. Calls where the client sends one message get the parent's listener
 * unchanged.
 */
package com.torronix.app.grpc.server;

import com.google.inject.Inject;

import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;
import io.micrometer.core.instrument.binder.grpc.MetricCollectingServerInterceptor;

/**
 * Augmented {@link MetricCollectingServerInterceptor} that measures the time taken for a server to handle an incoming individual message
 * in a stream of messages.
 */
final class StreamingMetricsInterceptor extends MetricCollectingServerInterceptor {

    @Inject
    StreamingMetricsInterceptor(MeterRegistry registry) {
        super(registry);
    }

    @Override
    public <Q, A> ServerCall.Listener<Q> interceptCall(
            ServerCall<Q, A> call, Metadata requestHeaders, ServerCallHandler<Q, A> next) {
        final ServerCall.Listener<Q> listener = super.interceptCall(call, requestHeaders, next);

        // True for unary and server-streaming methods, where timing each message would duplicate
        // the per-call metrics.
        if (call.getMethodDescriptor().getType().clientSendsOneMessage()) {
            return listener;
        }

        return new ForwardingServerCallListener.SimpleForwardingServerCallListener<Q>(listener) {

            // Registered per call from the method descriptor's tags. Micrometer returns the
            // existing meter for the same name and tags, so all calls of one method share a timer.
            private final Timer timer = prepareTimerFor(
                    call.getMethodDescriptor(),
                    "grpc.server.streaming.per_message_duration",
                    "The time taken for the server to respond to an individual client message in the stream"
            ).register(registry);

            @Override
            public void onMessage(Q message) {
                // Wrapping super.onMessage means the duration covers whatever the downstream
                // listeners do synchronously with the message.
                timer.record(() -> super.onMessage(message));
            }
        };
    }
}
