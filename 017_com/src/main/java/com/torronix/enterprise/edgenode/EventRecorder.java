package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands event descriptors to the event persister together with a timestamp and a sequence number.
 */
@Singleton
public class EventRecorder {

  private final Clock clock;
  private final DurationRecorder persister;
  private final AtomicInteger sequence = new AtomicInteger();

  @Inject
  public EventRecorder(Clock clock, DurationRecorder eventPersister) {
    this.clock = clock;
    this.persister = eventPersister;
  }

  public void record(PolymorphicConfig descriptor) {
    // The sequence starts at 0 and rises by one per event across all threads. It wraps to negative
    // after Integer.MAX_VALUE.
    persister.persist(clock.instant(), sequence.getAndIncrement(), descriptor);
  }
}
