/*
 * Execution step that asks the connection monitor to check the connection, then passes the
 * unchanged context to the next step; if the check throws, the next step never runs.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.server.ConnectionMonitor;

public class ConnectionMonitoringStep implements ExecutionStep {

    private final ConnectionMonitor connectionMonitor;
    private final ExecutionStep next;

    public ConnectionMonitoringStep(ConnectionMonitor connectionMonitor, ExecutionStep next) {
        this.connectionMonitor = connectionMonitor;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        connectionMonitor.check();
        next.execute(context);
    }
}
