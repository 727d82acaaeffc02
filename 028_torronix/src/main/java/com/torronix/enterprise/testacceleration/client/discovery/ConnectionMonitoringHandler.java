/*
 * A chain step that hands the context's broker connection source to the ConnectionMonitor when the
 * context has one. It then always passes the context on to the next handler, including when the
 * source is null.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.connection.ConnectionMonitor;

public class ConnectionMonitoringHandler implements ContextHandler {

    private final ConnectionMonitor connectionMonitor;
    private final ContextHandler next;

    public ConnectionMonitoringHandler(ConnectionMonitor connectionMonitor, ContextHandler next) {
        this.connectionMonitor = connectionMonitor;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        if (context.getBrokerConnectionSource() != null) {
            connectionMonitor.monitor(context.getBrokerConnectionSource());
        }
        next.handle(context);
    }

}
