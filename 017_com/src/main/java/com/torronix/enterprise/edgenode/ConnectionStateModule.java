/*
 * Registers the connection status tracker with the event system as listener for status changes,
 * session renewals and feature changes. Only the feature-change listener set is declared here; the
 * controller client module declares the other two.
 */
package com.torronix.enterprise.edgenode;

public class ConnectionStateModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EventModule());

        bind(ConnectionStatusTracker.class);

        // status
        ExecutionEvent.bindListenerType(binder(), ConnectionStatusChangedEvent.class, ConnectionStatusTracker.class);

        // session
        ExecutionEvent.bindListenerType(binder(), SessionRenewedEvent.class, ConnectionStatusTracker.class);

        // capabilities
        ExecutionEvent.declareListenerSet(binder(), FeaturesChangedEvent.class);
        ExecutionEvent.bindListenerType(binder(), FeaturesChangedEvent.class, ConnectionStatusTracker.class);

        super.configure();
    }
}
