/*
 * Buffers events sent before the real sink is known and replays them once setDelegate supplies it.
 * Until then calls go to a QueueingEventSink, which forwards deferred events straight to the real
 * sink but holds sent ones as pending commits. setDelegate commits those in send order unless the
 * new sink is a NoOpEventSink, in which case they are dropped. After that, calls go directly to
 * the new sink.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class BufferedEventSink implements EventSink {

  // Holds sent events until they are drained into the delegate.
  private static final class QueueingEventSink implements EventSink {
    private final EventSink delegate;
    @Nullable
    private List<PendingCommit> queue = new ArrayList<>();

    QueueingEventSink(EventSink delegate) {
      this.delegate = delegate;
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
      return delegate.deferEvent(timestamp, event);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
      return delegate.deferConsumer(timestamp);
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
      pendingEvents().add(deferEvent(timestamp, event));
    }

    /**
     * Works once: queue is nulled afterwards, so any later send or drain fails the state check.
     */
    void drain() {
      pendingEvents().forEach(PendingCommit::commit);
      queue = null;
    }

    private List<PendingCommit> pendingEvents() {
      Preconditions.checkState(queue != null, () -> "Event queue already drained!");
      return queue;
    }

  }

  private EventSink delegate;

  public BufferedEventSink(EventSink realEventSink) {
    this.delegate = new QueueingEventSink(realEventSink);
  }

  @Override
  public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
    return delegate.deferEvent(timestamp, event);
  }

  @Override
  public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
    return delegate.deferConsumer(timestamp);
  }

  @Override
  public void send(Timestamp timestamp, EventData event) {
    delegate.send(timestamp, event);
  }

  public void setDelegate(EventSink real) {
    // Only the first call can drain; after that delegate is no longer a QueueingEventSink and
    // later calls just swap the sink.
    if (delegate instanceof QueueingEventSink) {
      if (!(real instanceof NoOpEventSink)) {
        ((QueueingEventSink) delegate).drain();
      }
    }
    delegate = real;
  }

}
