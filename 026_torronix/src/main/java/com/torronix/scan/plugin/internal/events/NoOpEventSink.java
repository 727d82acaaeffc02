/*
 * Shared sink that discards everything: commits from prepare and prepareTyped do nothing, and send
 * drops its event.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class NoOpEventSink implements EventSink {

  /**
   * BufferedEventSink checks for this type and drops its queued events instead of committing them.
   */
  public static final NoOpEventSink INSTANCE = new NoOpEventSink();

  private NoOpEventSink() {
  }

  @Override
  public <T extends EventData> EventCommit prepare(Timestamp timestamp, T event) {
    return () -> {
    };
  }

  @Override
  public <T extends EventData> TypedEventCommit<T> prepareTyped(Timestamp timestamp) {
    return (event) -> {
    };
  }

  @Override
  public void send(Timestamp timestamp, EventData event) {
  }

}
