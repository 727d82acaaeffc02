/*
 * Holds one of three spooling outcomes, each set by its own factory method: a stream of events, a
 * single spool failure, or a list of capture failures. The two unused fields stay null.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.scan.plugin.internal.events.EventStream;

import java.util.List;

public final class SpoolResult {

  private final Throwable failure;
  private final List<? extends Throwable> captureFailures;
  private final EventStream events;

  private SpoolResult(Throwable failure, List<? extends Throwable> captureFailures, EventStream events) {
    this.failure = failure;
    this.captureFailures = captureFailures;
    this.events = events;
  }

  public static SpoolResult forEvents(EventStream events) {
    return new SpoolResult(null, null, events);
  }

  public static SpoolResult forFailure(Throwable failure) {
    return new SpoolResult(failure, null, null);
  }

  public static SpoolResult forCaptureFailures(List<? extends Throwable> captureFailures) {
    return new SpoolResult(null, captureFailures, null);
  }

  public Throwable getFailure() {
    return failure;
  }

  public List<? extends Throwable> getCaptureFailures() {
    return captureFailures;
  }

  public EventStream getEvents() {
    return events;
  }

  /**
   * An empty capture-failure list does not count as a failure; a result from forEvents always
   * reports false.
   */
  public boolean hasFailures() {
    return failure != null || (captureFailures != null && !captureFailures.isEmpty());
  }

}
