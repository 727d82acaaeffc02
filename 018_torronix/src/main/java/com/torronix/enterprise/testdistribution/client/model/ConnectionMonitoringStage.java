package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;

public class ConnectionMonitoringStage implements ExecutionStep {

    private final ConnectionMonitor connectionMonitor;
    private final ConnectionListener connectionListener;
    private final ExecutionStep next;

    public ConnectionMonitoringStage(
            ConnectionMonitor connectionMonitor,
            ConnectionListener listener,
            ExecutionStep next) {
        this.connectionMonitor = connectionMonitor;
        this.connectionListener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Registered before the next step runs, so connection events during the whole downstream
        // execution reach the listener.
        connectionMonitor.register(connectionListener);

        // Unregistering in finally keeps the listener from staying registered when the next step
        // throws or is interrupted.
        try {
            next.execute(context);
        } finally {
            connectionMonitor.unregister(connectionListener);
        }
    }
}
