package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.agent.serialization.scan.events.EventEnvelope;
import com.torronix.scan.agent.serialization.scan.events.VersionedEventTypeResolver;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.spool.EventSpooler;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class SpoolingEventSink implements EventSink {

  private final EventSpooler spooler;

  private final VersionedEventTypeResolver resolver;
  // Event ordinal counter
  private int ordinalCounter;

  public SpoolingEventSink(EventSpooler spooler, VersionedEventTypeResolver versionedEventTypeResolver) {
    this.spooler = spooler;
    this.resolver = versionedEventTypeResolver;
  }

  /**
   * Prepare something to be ready to send so that it can be sent later with the provided timestamp.
   *
   * It is valid to prepare for and commit events in any order.
   */
  @Override
  public <T extends EventData> EventCommit prepare(Timestamp timestamp, T data) {
    // The ordinal is fixed when the event is prepared, not when it is committed. Events keep their
    // prepare order even when commits happen in a different order.
    int ordinal = nextOrdinal();
    return () -> spoolEvent(timestamp, ordinal, data);
  }

  @Override
  public <T extends EventData> TypedEventCommit<T> prepareTyped(Timestamp timestamp) {
    int ordinal = nextOrdinal();
    return (data) -> spoolEvent(timestamp, ordinal, data);
  }

  /**
   * Sends with the provided timestamp.
   */
  @Override
  public void send(Timestamp timestamp, EventData data) {
    spoolEvent(timestamp, nextOrdinal(), data);
  }

  /**
   * A plain int counter with no synchronization. It relies on single-threaded use.
   */
  private int nextOrdinal() {
    return ordinalCounter++;
  }

  private void spoolEvent(Timestamp timestamp, int ordinal, EventData data) {
    spooler.append(
      EventEnvelope.create(timestamp.normalizedTime, timestamp.actualTime, ordinal, data, resolver.resolve(data.getClass()))
    );
  }

}
