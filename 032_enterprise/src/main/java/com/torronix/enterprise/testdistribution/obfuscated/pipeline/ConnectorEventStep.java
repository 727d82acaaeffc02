/*
 * Wraps the next step so that a connection listener is registered on the monitor for exactly the
 * duration of that step's execution. The listener is added before delegating and removed in a
 * finally block, so it is detached even when the next step throws or is interrupted.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;

/**
 * A {@link Step} that observes {@link ConnectionMonitor} events in the course of executing its delegate step.
 */
public class ConnectorEventStep implements Step {

  private final ConnectionMonitor connectionMonitor;
  private final ConnectionListener listener;
  private final Step next;

  public ConnectorEventStep(ConnectionMonitor connectionMonitor, ConnectionListener listener, Step next) {
    this.connectionMonitor = connectionMonitor;
    this.listener = listener;
    this.next = next;
  }

  @Override
  public void execute(StepContext context) throws InterruptedException {
    connectionMonitor.addListener(listener);
    try {
      next.execute(context);
    } finally {
      connectionMonitor.removeListener(listener);
    }
  }

}
