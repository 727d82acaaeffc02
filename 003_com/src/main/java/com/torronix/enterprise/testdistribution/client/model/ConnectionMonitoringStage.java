/*
 * Registers a connection listener on the connection monitor only for as long as the next execution
 * step runs, so the listener sees connection events during that step alone.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.server.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.server.ConnectionMonitor;

public class ConnectionMonitoringStage implements ExecutionStep {

    private final ConnectionMonitor connectionMonitor;
    private final ConnectionListener listener;
    private final ExecutionStep next;

    public ConnectionMonitoringStage(ConnectionMonitor connectionMonitor, ConnectionListener listener, ExecutionStep next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(TestDistributionContextBase context) throws InterruptedException {
        connectionMonitor.addListener(listener);
        try {
            next.execute(context);
        } finally {
            // Removal sits in the finally block so the listener is detached even if the next step
            // throws or is interrupted; otherwise it would stay registered on the monitor after
            // the step ends.
            connectionMonitor.removeListener(listener);
        }
    }

}
