package com.torronix.enterprise.edgenode;

import com.torronix.edge.node.app.DefaultDvConnectionStatusProvider;
import com.torronix.edge.node.app.Edge2EdgeSessionTask;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;

/**
 * Wires session handling. The connection status provider is both the Enablable used for readiness
 * and a listener for session token and invalidation events.
 */
public class EdgeSessionModule extends BaseModule {

    @Override
    protected void configure() {
        bind(SessionHeaderInterceptor.class);
        bind(TokenExceptionThrottlingLoggerService.class);
        bind(Edge2EdgeSessionTask.class);
        bind(Enablable.class).to(DefaultDvConnectionStatusProvider.class);
        // Both the status provider and the session task receive each token event; only the
        // provider hears invalidation. (The peer client factories of EdgeNodeModule15 come with
        // peering.)
        ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, DefaultDvConnectionStatusProvider.class);
        ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, Edge2EdgeSessionTask.class);
        ExecutionEvent.bindListenerType(binder(), GrpcSessionInvalidatedEvent.class, DefaultDvConnectionStatusProvider.class);
        bind(DefaultDvConnectionStatusProvider.class);

        bind(GrpcClient.class);
    }
}
