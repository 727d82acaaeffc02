/*
 * Keeps a connection listener registered with the monitor for as long as the downstream handler
 * chain runs, so it gets connection changes only while the rest of the pipeline is executing.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.broker.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionMonitor;

public class ConnectionMonitorStep implements ContextHandler {

    private final ConnectionMonitor connectionMonitor;
    private final ConnectionListener listener;
    private final ContextHandler next;

    public ConnectionMonitorStep(
        ConnectionMonitor connectionMonitor,
        ConnectionListener listener,
        ContextHandler next
    ) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        this.connectionMonitor.addListener(listener);
        // The finally block removes the listener even when the chain throws or is interrupted, so
        // a failed run never leaves it attached.
        try {
            next.execute(context);
        } finally {
            this.connectionMonitor.removeListener(listener);
        }
    }
}
