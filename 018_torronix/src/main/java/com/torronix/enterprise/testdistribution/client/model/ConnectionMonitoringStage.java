/*
 * Wraps the next execution stage in start and finish notifications to the connection monitor,
 * passing the same listener to both, so the monitor brackets the whole downstream run.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.connection.MonitorListener;
import com.torronix.enterprise.testdistribution.ExecutionContext;
import com.torronix.enterprise.testdistribution.ExecutionStage;

public class ConnectionMonitoringStage implements ExecutionStage {

    private final ConnectionMonitor connectionMonitor;
    private final MonitorListener connectionListener;
    private final ExecutionStage next;

    public ConnectionMonitoringStage(
            ConnectionMonitor connectionMonitor,
            MonitorListener listener,
            ExecutionStage next) {
        this.connectionMonitor = connectionMonitor;
        this.connectionListener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Called before the try, so if onStarted throws, the next stage never runs and onFinished
        // is not sent.
        connectionMonitor.onStarted(connectionListener);

        try {
            next.execute(context);
        } finally {
            // In finally so onFinished reaches the monitor even when the downstream stage throws,
            // including InterruptedException.
            connectionMonitor.onFinished(connectionListener);
        }
    }
}
