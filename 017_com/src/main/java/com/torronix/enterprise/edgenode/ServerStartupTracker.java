/*
 * Reports DOWN until the first ExecEvent arrives and UP afterwards, and as a singleton it shares
 * one flag between listener and supplier.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.concurrent.atomic.AtomicBoolean;

import ratpack.exec.Operation;

@Singleton
public class ServerStartupTracker implements ExecEvent.ExecEventListener, SecondaryStatusSupplier {
  private final AtomicBoolean started = new AtomicBoolean(false);

  @Override
  public HealthStatusReport currentStatus() {
    return new HealthStatusReport(started.get() ? HealthStatus.UP : HealthStatus.DOWN);
  }

  @Override
  public Operation operationFor(ExecEvent event) {
    // Nothing resets the flag to false.
    started.set(true);
    return Operation.noop();
  }
}
