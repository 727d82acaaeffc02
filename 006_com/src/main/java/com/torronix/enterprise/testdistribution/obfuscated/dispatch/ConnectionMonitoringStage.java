/*
 * Keeps a broker event listener registered with a connection registry only while the downstream
 * handler works on the context, as one link in a chain of ContextHandler stages.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.connector.BrokerEventListener;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionRegistry;

/**
 * Registers the listener with the connection monitor while the rest of the chain handles the context.
 */
public class ConnectionMonitoringStage implements ContextHandler {
    private final ConnectionRegistry connectionMonitor;
    private final BrokerEventListener listener;
    private final ContextHandler next;

    public ConnectionMonitoringStage(ConnectionRegistry connectionMonitor, BrokerEventListener listener, ContextHandler next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        // The listener is registered before the next stage runs, so connection events raised
        // during that work reach it.
        this.connectionMonitor.addListener(this.listener);
        try {
            this.next.handle(context);
        } finally {
            // Removal sits in finally so the listener is unregistered even when the next handler
            // throws or is interrupted, and a failed run leaves no registration behind.
            this.connectionMonitor.removeListener(this.listener);
        }
    }
}
