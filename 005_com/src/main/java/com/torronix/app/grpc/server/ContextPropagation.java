package com.torronix.app.grpc.server;

import ratpack.util.Exceptions;

import io.grpc.Context;
import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;

import java.util.function.Function;

import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;

public final class ContextPropagation {

    private ContextPropagation() {
    }

    /**
     * Executes runnable with the context obtained from transforming the current gRPC context.
     * The runnable runs in a delimited continuation; the context is detached again when the continuation
     * resumes or fails.
     *
     * @param runnable arbitrary code to run with context
     */
    public static void runWithContext(Runnable runnable, Function<? super Context, ? extends Context> contextTransform) {
        // The transform gets the context current at call time, and the new context stays attached
        // for the whole runnable.
        final Context newContext = contextTransform.apply(Context.current());
        final Context previous = newContext.attach();
        // This requires a current Ratpack execution and fails outside one.
        DefaultExecution.require()
            .delimit(
                error -> {
                    // The context is detached on failure as well, so a failure does not leave it
                    // attached to the thread.
                    newContext.detach(previous);
                    throw Exceptions.uncheck(error);
                },
                continuation  -> {
                    runnable.run();
                    // Detaching is deferred to the resumption, so async work started by the
                    // runnable still sees the new context.
                    continuation.resume(() -> newContext.detach(previous));
                }
            );
    }

    /**
     * Starts the call through {@code next} and returns a listener that runs each callback with the transformed context.
     *
     * @param contextTransform {@link Context} transformation
     * @return a listener that has the context transform applied on all listener callbacks
     */
    public static <REQ, RES> ServerCall.Listener<REQ> startCall(ServerCall<REQ, RES> call, Metadata headers, ServerCallHandler<REQ, RES> next, Function<? super Context, ? extends Context> contextTransform) {
        // Starting the call inside a promise means the handler runs in the execution under the
        // transformed context.
        return wrapPromise(Promise.sync(() -> next.startCall(call, headers)), contextTransform);
    }

    /**
     * Returns a listener that has a new context around each listener callback invocation.
     *
     * @param contextTransform {@link Context} transformation
     * @return a listener that has a new context around each listener callback invocation
     * @see #startCall(ServerCall, Metadata, ServerCallHandler, Function)
     */
    public static <REQ> ServerCall.Listener<REQ> wrap(ServerCall.Listener<REQ> delegate, Function<? super Context, ? extends Context> contextTransform) {
        return wrapPromise(Promise.value(delegate), contextTransform);
    }

    /**
     * Similar to {@link #wrap(ServerCall.Listener, Function)} except that the delegate is obtained from a promise.
     *
     * @param contextTransform {@link Context} transformation
     * @return a listener that has a new context around each listener callback invocation
     */
    public static <REQ> ServerCall.Listener<REQ> wrapPromise(Promise<? extends ServerCall.Listener<REQ>> promise, Function<? super Context, ? extends Context> contextTransform) {
        return new ServerCall.Listener<REQ>() {
            // This stays null until the promise yields, and callbacks arriving before then would
            // hit a null listener.
            private volatile ServerCall.Listener<REQ> listener;
            {
                runWithContext(
                    () -> promise.then(listener -> this.listener = listener),
                    contextTransform
                );
            }

            @Override
            public void onMessage(REQ message) {
                runWithContext(
                    () -> listener.onMessage(message),
                    contextTransform
                );
            }

            @Override
            public void onHalfClose() {
                runWithContext(
                    listener::onHalfClose,
                    contextTransform
                );
            }

            @Override
            public void onCancel() {
                runWithContext(
                    listener::onCancel,
                    contextTransform
                );
            }

            @Override
            public void onComplete() {
                runWithContext(
                    listener::onComplete,
                    contextTransform
                );
            }

            @Override
            public void onReady() {
                runWithContext(
                    listener::onReady,
                    contextTransform
                );
            }
        };
    }

    /**
     * Returns a listener that forwards to the listener produced by the promise, without attaching a {@link Context}
     * around each method.
     *
     * @return a listener that delegates all methods to (possibly delayed) listener asynchronously
     */
    public static <REQ> ServerCall.Listener<REQ> fromPromise(Promise<? extends ServerCall.Listener<REQ>> promise) {
        return new ForwardingServerCallListener<REQ>() {
            private ServerCall.Listener<REQ> listener;

            {
                // Nothing is attached around the callbacks here; delegate() returns null until the
                // promise has produced a listener.
                promise.then(l -> this.listener = l);
            }

            @Override
            protected ServerCall.Listener<REQ> delegate() {
                return listener;
            }
        };
    }
}
