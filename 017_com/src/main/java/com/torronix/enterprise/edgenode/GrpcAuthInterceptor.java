/*
 * Runs a gRPC server call's listener callbacks inside a Ratpack execution stream and turns
 * failures raised there into a gRPC close. asyncInterceptCall wraps the call so that closing it
 * sets a flag shared with GuardedListener, starts the next handler with the wrapped call, and
 * hands back GuardedListener. GuardedListener queues incoming callbacks as stream events and drops
 * most of them once the flag is set.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.grpc.AsyncServerInterceptor;

import io.grpc.Context;
import io.grpc.ForwardingServerCall;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.internal.ContinuationStream;
import ratpack.exec.internal.DefaultExecution;

public final class GrpcAuthInterceptor implements AsyncServerInterceptor {
    static final Logger logger = LoggerFactory.getLogger(GrpcAuthInterceptor.class);

    @Override
    public <I, O> CompletableFuture<ServerCall.Listener<I>> asyncInterceptCall(ServerCall<I, O> call, Metadata headers, ServerCallHandler<I, O> next) {
        // The interceptor depends on a Ratpack execution being current when it is invoked.
        final DefaultExecution execution = DefaultExecution.require();

        CompletableFuture<ServerCall.Listener<I>> future = new CompletableFuture<>();
        execution.add(Context.class, Context.current());
        // Shared by the wrapped call and GuardedListener; it becomes true once the handler closes
        // the call or handleFailure does.
        AtomicBoolean closed = new AtomicBoolean();
        GuardedListener<I, O> guarded = new GuardedListener<>(call, closed);
        execution.delimitStream(guarded::handleFailure, stream -> {
            guarded.stream = stream;
            ForwardingServerCall<I, O> handled = new ForwardingServerCall<I, O>() {

                @Override
                protected ServerCall<I, O> delegate() {
                    return call;
                }

                @Override
                public void close(Status status, Metadata trailers) {
                    closed.set(true);
                    super.close(status, trailers);
                }
            };
            // The stream and downstream listener are stored before the future completes. gRPC can
            // only deliver callbacks to GuardedListener after receiving it from the future, so
            // those fields are set by then.
            guarded.listener = next.startCall(handled, headers);
            future.complete(guarded);
        });

        return future;
    }

    static class GuardedListener<I, O> extends ServerCall.Listener<I> {

        private final ServerCall<I,O> call;
        ServerCall.Listener<I> listener;
        ContinuationStream stream;
        private final AtomicBoolean closed;

        GuardedListener(ServerCall<I, O> call, AtomicBoolean closed) {
            this.call = call;
            this.closed = closed;
        }

        @Override
        public void onMessage(I i) {
            // The closed check runs inside the event, so a callback queued before the call closed
            // but run afterwards is still dropped.
            stream.event(() -> {
                if (!closed.get()) {
                    listener.onMessage(i);
                }
            });
        }

        @Override
        public void onHalfClose() {
            stream.event(() -> {
                if (!closed.get()) {
                    listener.onHalfClose();
                }
            });
        }

        @Override
        public void onCancel() {
            stream.complete(() -> {
                if (!closed.get()) {
                    listener.onCancel();
                }
            });
        }

        @Override
        public void onComplete() {
            // Unlike the other callbacks, onComplete is forwarded even after the call is closed.
            stream.complete(listener::onComplete);
        }

        @Override
        public void onReady() {
            stream.event(() -> {
                if (!closed.get()) {
                    listener.onReady();
                }
            });
        }

        private void handleFailure(Throwable t) throws Exception {
            // compareAndSet makes this the single closer: if the handler or an earlier failure has
            // already closed the call, the error is only logged.
            if (!closed.compareAndSet(false, true)) {
                // the call is already closed, so the failure can only be logged
                logger.error("Error in gRPC service after close {}", call.getMethodDescriptor().getFullMethodName(), t);
                return;
            }
            try {
                if (!(t instanceof StatusException || t instanceof StatusRuntimeException)) {
                    logger.error("Unhandled error in gRPC service {}", call.getMethodDescriptor().getFullMethodName(), t);
                }
                // Status.fromThrowable takes the status from a StatusException or
                // StatusRuntimeException in the cause chain, and otherwise yields UNKNOWN. For
                // example, a bare IllegalStateException gives UNKNOWN, which is sent as INTERNAL.
                Status status = Status.fromThrowable(t);
                Metadata metadata = Optional.ofNullable(Status.trailersFromThrowable(t)).orElseGet(Metadata::new);
                if (status.getCode() == Status.Code.UNKNOWN) {
                    // report unknown errors as internal errors
                    status = Status.INTERNAL;
                }
                call.close(status, metadata);
            } catch (Throwable tt) {
                t.addSuppressed(tt);
                throw ThrowableUtils.unwrap(t);
            }
        }
    }
}
