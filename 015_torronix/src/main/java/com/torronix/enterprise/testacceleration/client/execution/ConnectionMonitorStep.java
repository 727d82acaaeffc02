/*
 * Keeps a connection listener registered on the connection monitor only while the next step runs.
 * The listener is added before delegating and removed afterwards, so it sees connection changes
 * for this run alone.
 */
package com.torronix.enterprise.testacceleration.client.execution;

public class ConnectionMonitorStep implements ExecutionStep {
    private final com.torronix.enterprise.testacceleration.client.connector.ConnectionMonitor connectionMonitor;
    private final com.torronix.enterprise.testacceleration.client.connector.ConnectionListener listener;
    private final ExecutionStep next;

    public ConnectionMonitorStep(com.torronix.enterprise.testacceleration.client.connector.ConnectionMonitor connectionMonitor, com.torronix.enterprise.testacceleration.client.connector.ConnectionListener listener, ExecutionStep next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext ctx) throws InterruptedException {
        connectionMonitor.addListener(listener);
        try {
            next.run(ctx);
        } finally {
            connectionMonitor.removeListener(listener);
        }
    }
}
