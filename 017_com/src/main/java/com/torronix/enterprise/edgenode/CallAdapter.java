/*
 * Runs gRPC server call listeners inside Ratpack executions, so that each listener callback sees a
 * transformed gRPC Context. startCall and the value-based wrapListener both feed the promise-based
 * wrapListener. That overload resolves the real listener once, then routes every callback through
 * runWithContext. runWithContext attaches the transformed context, runs the action in a delimited
 * segment of the current execution, and restores the previous context when that segment continues
 * or fails. forwardingListener passes calls straight to the promised listener and attaches no
 * context.
 */
package com.torronix.enterprise.edgenode;

import io.grpc.Context;
import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;

import java.util.function.Function;

import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;

public final class CallAdapter {

    private CallAdapter() {}

    /**
     * transform receives whatever context is current on the calling thread, for example one it
     * extends with an extra key. attach returns the old context, and previous keeps it so that
     * detach can restore exactly that state.
     */
    public static void runWithContext(Runnable runnable, Function<? super Context, ? extends Context> contextTransform) {
        Context context = contextTransform.apply(Context.current());
        Context previous = context.attach();
        // Runs in a delimited segment of the current execution; the context is detached on failure or once the execution resumes.
        DefaultExecution.require().delimit(e -> {
            // Restores the earlier context before the failure propagates, so a failing segment
            // does not leave the transformed context attached. The failure is then rethrown as
            // ThrowableUtils.unwrap returns it.
            context.detach(previous);
            throw ThrowableUtils.unwrap(e);
        }, continuation -> {
            runnable.run();
            // The detach is handed to resume rather than run inline after the runnable, so it runs
            // as the execution continues out of this segment.
            continuation.resume(() -> {
                context.detach(previous);
            });
        });
    }
    
    public static <REQ, RES> ServerCall.Listener<REQ> startCall(
        final ServerCall<REQ, RES> call, final Metadata headers,
        final ServerCallHandler<REQ, RES> next,
        final Function<? super Context, ? extends Context> contextTransform
    ) {
        // Promise.sync is lazy: next.startCall runs only when the promise is subscribed. That
        // happens inside runWithContext in the listener initializer, so the downstream handler
        // starts with the transformed context attached.
        return wrapListener(
            Promise.sync(() -> next.startCall(call,headers))
            , contextTransform
        );
    }

    public static <REQ> ServerCall.Listener<REQ> wrapListener(
            final ServerCall.Listener<REQ> delegate,
            final Function<? super Context, ? extends Context> contextTransform
    ) {
        // The listener already exists; Promise.value wraps it so it takes the same
        // context-attaching path as a started call.
        return wrapListener(Promise.value(delegate), contextTransform);
    }

    /**
     * Returns a listener that delegates to the listener provided by `promise`, attaching the context
     * provided by `transform` around every listener call.
     */
    public static <REQ> ServerCall.Listener<REQ> wrapListener(
            final Promise<? extends ServerCall.Listener<REQ>> promise,
            final Function<? super Context, ? extends Context> transform
    ) {
        return new ServerCall.Listener<REQ>() {
            // Written in the promise callback and read by later callbacks; volatile makes the
            // write visible if gRPC delivers those callbacks on another thread.
            private volatile ServerCall.Listener<REQ> delegate;
            {
                // Subscribing here, under the transformed context, triggers any deferred startCall
                // and stores the resolved listener in delegate.
                runWithContext(() -> promise.then(listener -> delegate = listener), transform);
            }

            @Override
            public void onMessage(REQ message) {
                // Each callback attaches and detaches the context again, because every gRPC
                // callback is a separate invocation that does not keep the context attached for
                // startCall.
                runWithContext(() -> delegate.onMessage(message), transform);
            }

            @Override
            public void onHalfClose() {
                runWithContext(delegate::onHalfClose, transform);
            }

            @Override
            public void onCancel() {
                runWithContext(delegate::onCancel, transform);
            }

            @Override
            public void onComplete() {
                runWithContext(delegate::onComplete, transform);
            }

            @Override
            public void onReady() {
                runWithContext(delegate::onReady, transform);
            }
        };
    }

    /**
     * Raw listener forwarder: forwards all calls to the listener provided by `promise`.
     */
    public static <REQ> ServerCall.Listener<REQ> forwardingListener(final Promise<? extends ServerCall.Listener<REQ>> promise) {
        // Calls go to the promised listener through delegate(); unlike wrapListener, no context is
        // attached around them.
        return new ForwardingServerCallListener<REQ>() {
            private ServerCall.Listener<REQ> listener;

            {
                promise.then(l -> listener = l);
            }

            @Override
            protected ServerCall.Listener<REQ> delegate() {
                return listener;
            }
        };
    }

}
