/*
 * Wraps the next stage so that a connection listener stays registered on the monitor for the whole
 * run of that stage. It is added before the stage starts and removed afterwards, whether the stage
 * returns, throws or is interrupted.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.connector.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.connector.ConnectionMonitor;

public class ConnectionMonitoringStep implements TestAccelerationStage {

    private final ConnectionMonitor connectionMonitor;
    private final ConnectionListener listener;

    private final TestAccelerationStage next;

    public ConnectionMonitoringStep(ConnectionMonitor connectionMonitor, ConnectionListener listener, TestAccelerationStage next) {
        this.connectionMonitor = connectionMonitor;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        connectionMonitor.addListener(listener);
        try {
            next.execute(context);
        } finally {
            // Removal sits in finally so the listener is never left attached after an exception or
            // an InterruptedException from later stages.
            connectionMonitor.removeListener(listener);
        }
    }
}
