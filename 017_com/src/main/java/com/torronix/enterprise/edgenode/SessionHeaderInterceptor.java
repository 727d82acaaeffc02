/*
 * Attaches the node key and the current session token to each outgoing gRPC call to the
 * controller, except sign-in, which must work before any token exists. Calls are refused up front
 * with MissingSessionTokenException when no token is held, and the token is read again when the
 * call starts. When a call closes with PERMISSION_DENIED and the reject reason names an unknown
 * token, the interceptor dispatches a session-invalidated event and then a signed-out connection
 * status on a forked execution.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.edge.edge2controller.v1.SignInServiceGrpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

@Singleton
public class SessionHeaderInterceptor implements ClientInterceptor {
    final static Logger LOG = LoggerFactory.getLogger(SessionHeaderInterceptor.class);

    /**
     * The node identity and session token are sent as request headers; the reject reason is read
     * from the trailers of a denied call.
     */
    static final Metadata.Key<String> KEY_HEADER =
            Metadata.Key.of("X-Edge-Node-Key", Metadata.ASCII_STRING_MARSHALLER);

    static final Metadata.Key<String> SESSION_TOKEN_HEADER =
            Metadata.Key.of("X-Edge-Node-Session-Token", Metadata.ASCII_STRING_MARSHALLER);

    static final Metadata.Key<String> REJECT_REASON_HEADER =
            Metadata.Key.of("X-Edge-Node-Session-Token-Reject-Reason", Metadata.ASCII_STRING_MARSHALLER);

    final EdgeNodeSessionState sessionProvider;
    final EdgeNodeIdentityLoader instanceIdProvider;
    final EventDispatcher eventDispatcher;
    final ExecController execController;

    @Inject
    public SessionHeaderInterceptor(
            EdgeNodeIdentityLoader instanceUniqueIdentifier,
            EdgeNodeSessionState edgeSessionProvider,
            EventDispatcher appEventDispatcher,
            ExecController execController) {
        this.sessionProvider = edgeSessionProvider;
        this.instanceIdProvider = instanceUniqueIdentifier;
        this.eventDispatcher = appEventDispatcher;
        this.execController = execController;
    }

    @Override
    public <REQ, RESP> ClientCall<REQ, RESP> interceptCall(MethodDescriptor<REQ, RESP> method, CallOptions callOptions, Channel next) {
        // Exclude sign in service
        if (method == SignInServiceGrpc.getSignInMethod()) {
            return next.newCall(method, callOptions);
        }

        // Throwing here fails the call before it is created;
        // CacheIsolationAuthDecorator.isAuthFailure treats this exception as a node sign-in
        // failure.
        if (sessionProvider.getGrpcSessionToken().isEmpty()) {
            throw new MissingSessionTokenException();
        }

        return new ForwardingClientCall.SimpleForwardingClientCall<REQ, RESP>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RESP> responseListener, Metadata headers) {
                // The token is read again because it may have been cleared since the check in
                // interceptCall; if it is empty, the message is logged and orElseThrow then throws
                // NoSuchElementException out of start.
                Optional<String> sessionId = sessionProvider.getGrpcSessionToken();
                if (sessionId.isEmpty()) {
                    LOG.info("Node hasn't signed in yet");
                }

                headers.put(KEY_HEADER, instanceIdProvider.getId());
                headers.put(SESSION_TOKEN_HEADER, sessionId.orElseThrow());

                // The listener is wrapped so that onClose can inspect the final status and
                // trailers.
                super.start(wrapListener(responseListener), headers);
            }

            private Listener<RESP> wrapListener(Listener<RESP> responseListener) {
                return new ForwardingClientCallListener.SimpleForwardingClientCallListener<RESP>(responseListener) {
                    @Override
                    public void onClose(Status status, Metadata trailers) {
                        // Only PERMISSION_DENIED with the exact reason "Unknown-Token" triggers
                        // the events; other denials are passed on unchanged.
                        if (status.getCode() == Status.Code.PERMISSION_DENIED) {
                            var rejectReason = trailers.get(REJECT_REASON_HEADER);
                            LOG.debug("Got headers {}", trailers);
                            if ("Unknown-Token".equals(rejectReason)) {
                                // The events run on a forked execution so onClose does not wait
                                // for them, and next makes the signed-out status dispatch only
                                // after the invalidation event completes.
                                SessionHeaderInterceptor.this.execController.fork()
                                        .start(eventDispatcher.dispatch(new GrpcSessionInvalidatedEvent())
                                                .next(eventDispatcher.dispatch(new ConnectionStatusChangedEvent(new ControllerConnectionStatus.SignedOut())))
                                        );
                            }
                        }

                        // Exceptions from the wrapped listener are logged at debug level and
                        // swallowed, so they do not leave onClose.
                        try {
                            super.onClose(status, trailers);
                        } catch (Exception e) {
                            LOG.debug("Error closing ClientCall: {}", e.getMessage(), e);
                        }
                    }
                };
            }
        };
    }
}
