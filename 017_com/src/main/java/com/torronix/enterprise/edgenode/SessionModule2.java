/*
 * Wires the node session machinery. It requires a NodeAuthenticator bound elsewhere and binds the
 * manager and token authenticator. It defaults the store to InMemorySessionStore unless
 * overridden, registers the sign-in endpoint, and declares a listener set for node invalidation
 * that may stay empty.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;

public final class SessionModule2 extends AbstractModule {

    @Override
    protected void configure() {
        requireBinding(NodeAuthenticator.class);
        bind(SessionTokenAuthenticator.class);

        bind(SessionManager.class);

        OptionalBinder.newOptionalBinder(binder(), SessionStore2.class).setDefault().to(InMemorySessionStore.class);

        RpcEndpoint.bindEndpoints(binder(), AbstractNode2NodeService.class, Node2NodeSignInHandler.class);

        ExecutionEvent.declareListenerSet(binder(), NodeInvalidatedEvent.class);
        Multibinder.newSetBinder(binder(), NodeInvalidatedListener.class);
    }

}
