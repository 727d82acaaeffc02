/*
 * Extends Micrometer's gRPC server interceptor so that calls in which the client streams messages
 * also get a per-message timer. Calls where the client sends one message keep the base listener
 * unchanged. All other calls wrap that listener in a forwarding listener that times each incoming
 * message.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;
import io.micrometer.core.instrument.binder.grpc.MetricCollectingServerInterceptor;

final class MetricsServerInterceptor extends MetricCollectingServerInterceptor {
    @Inject
    MetricsServerInterceptor(MeterRegistry meterRegistry) {
        super(meterRegistry);
    }

    @Override
    public <Q, A> ServerCall.Listener<Q> interceptCall(ServerCall<Q, A> call,
                                                       Metadata requestHeaders,
                                                       ServerCallHandler<Q, A> next) {
        var listener = super.interceptCall(call, requestHeaders, next);
        if (call.getMethodDescriptor().getType().clientSendsOneMessage()) {
            return listener; // super handles
        }

        return new ForwardingServerCallListener.SimpleForwardingServerCallListener<Q>(listener) {
            // Built from the call's method descriptor and registered in the inherited registry
            // once per intercepted call.
            private final Timer timer = prepareTimerFor(
                call.getMethodDescriptor(),
                "grpc.server.streaming.per_message_duration",
                "The time taken for the server to respond to an individual client message in the stream")
                .register(registry);

            @Override
            public void onMessage(Q message) {
                // The recorded time covers the downstream handling of this single message.
                timer.record(() -> {
                    super.onMessage(message);
                });
            }
        };
    }
}
