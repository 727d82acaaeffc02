package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.connection.MonitorListener;

/**
 * Tells the connection monitor about the listener while the later stages run.
 */
public final class ConnectionMonitoringStage implements ExecutionStage {

    private final ConnectionMonitor connectionMonitor;
    private final MonitorListener listener;
    private final ExecutionStage next;

    public ConnectionMonitoringStage(ConnectionMonitor connectionMonitor, MonitorListener listener, ExecutionStage next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        connectionMonitor.onStarted(listener);
        try {
            next.execute(context);
        } finally {
            connectionMonitor.onFinished(listener);
        }
    }
}
