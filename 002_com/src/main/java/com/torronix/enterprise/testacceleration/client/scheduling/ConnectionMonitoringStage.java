/*
 * Pipeline stage that keeps a connection listener registered with the monitor only while the rest
 * of the handler chain runs.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.connector.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.connector.ConnectionMonitor;

public class ConnectionMonitoringStage implements BlockingHandler {

    private final ConnectionMonitor connectionMonitor;
    private final ConnectionListener listener;
    private final BlockingHandler next;

    public ConnectionMonitoringStage(ConnectionMonitor connectionMonitor,
                                    ConnectionListener listener,
                                    BlockingHandler next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        connectionMonitor.addListener(listener);
        // The finally block removes the listener even when the next stage throws or is
        // interrupted, so listeners do not pile up across runs.
        try {
            next.awaitEvent(context);
        } finally {
            connectionMonitor.removeListener(listener);
        }
    }
}
