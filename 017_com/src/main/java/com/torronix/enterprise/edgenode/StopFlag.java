/*
 * Records service shutdown. onStop sets a volatile flag read by isCancelled and marks a shared
 * CancellationToken. The dependency spec makes StopFlag depend on every other TrackerService.
 * Ratpack stops dependents before their dependencies, so the flag is raised before those services
 * stop.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.func.Predicate;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StopEvent;

@Singleton
public final class StopFlag implements TrackerService, CancellationSignal, ServiceDependencies {
  private volatile boolean stopped;
  private final CancellationToken token = CancellationToken.create();

  @Override public boolean isCancelled() {
    return stopped;
  }

  /** The shutdown token in the CancellationToken form its holders take; marked with the flag. */
  public CancellationToken token() {
    return token;
  }

  @Override public void onStop(StopEvent event) {
    stopped = true;
    token.mark();
  }

  @Override public void define(ServiceDependenciesSpec spec) throws Exception {
    spec.dependsOn(StopFlag.class,
      Predicate.TRUE,
      TrackerService.class,
      tracker -> !(tracker instanceof StopFlag)
    );
  }
}
