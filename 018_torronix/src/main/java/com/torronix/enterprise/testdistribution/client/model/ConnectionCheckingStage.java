/*
 * Execution step that asks the connection monitor to ensure a connection, then passes the same
 * context unchanged to the next step.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;

public class ConnectionCheckingStage implements ExecutionStep {
    private final ConnectionMonitor connectionMonitor;
    private final ExecutionStep next;

    public ConnectionCheckingStage(
            ConnectionMonitor connectionMonitor,
            ExecutionStep next
    ) {
        this.connectionMonitor = connectionMonitor;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // If this throws, next is never called.
        connectionMonitor.ensureConnected();
        next.execute(context);
    }
}
