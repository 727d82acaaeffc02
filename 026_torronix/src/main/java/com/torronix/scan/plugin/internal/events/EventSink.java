package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public interface EventSink {

  /**
   * Prepare something to be ready to send so that it can be sent later with the provided timestamp.
   *
   * It is valid to prepare for and commit events in any order.
   */
  <T extends EventData> EventCommit prepare(Timestamp timestamp, T event);

  <T extends EventData> TypedEventCommit<T> prepareTyped(Timestamp timestamp);

  /**
   * Sends with the provided timestamp.
   */
  void send(Timestamp timestamp, EventData event);

  /**
   * A null event is ignored, so nothing is sent and no ordinal is used.
   */
  default void sendIfPresent(Timestamp timestamp, @Nullable EventData event) {
    if (event != null) {
      send(timestamp, event);
    }
  }

}
