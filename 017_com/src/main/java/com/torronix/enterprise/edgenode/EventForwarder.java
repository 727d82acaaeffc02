/*
 * Buffers outgoing events in a bounded in-memory queue and sends them in batches over gRPC while
 * sending is enabled. flush drains up to a given number of events and splits them into block
 * events and all others. It sends the block batch first and the rest after it. The session and
 * reconnect callbacks toggle the sendingEnabled flag, which starts false, so nothing is flushed
 * until resumeSending runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Empty;
import com.torronix.edge.edge2controller.v1.Event;
import com.torronix.edge.edge2controller.v1.EventBatch;
import com.torronix.edge.edge2controller.v1.EventServiceGrpc;
import com.torronix.edge.node.event.HttpEventSenderConfig;

import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class EventForwarder implements SessionEvents.SessionEventListener, ReconnectEvents.ReconnectEventListener {
  private static final Logger log = LoggerFactory.getLogger(EventForwarder.class);
  private static final Promise<Integer> zeroResult = Promise.value(0);

  private final EventServiceGrpc.EventServiceFutureStub stub;
  private final Clock clock;
  private final AtomicBoolean sendingEnabled = new AtomicBoolean();
  private final Queue<QueuedEvent> queue = new ConcurrentLinkedQueue<>();
  private final int maxQueueSize;
  /**
   * The queue limit is checked against this counter because ConcurrentLinkedQueue.size walks the
   * whole queue.
   */
  private final LongAdder queuedCount = new LongAdder();

  @Inject
  EventForwarder(HttpEventSenderConfig config,
                 GrpcClient grpcClient,
                 Clock clock) {
    this.clock = clock;
    this.maxQueueSize = config.maxEventQueueSize;
    this.stub = grpcClient.createStub(EventServiceGrpc.EventServiceFutureStub.class);
  }

  public void enqueue(Event event) {
    // An event that arrives while the count is at or above maxQueueSize is dropped without notice.
    // With maxQueueSize 0, nothing is ever queued.
    if (queuedCount.sum() < maxQueueSize) {
      queue.offer(new QueuedEvent(clock.instant(), event));
      queuedCount.increment();
    }
  }

  @Override
  public Operation pauseSending(SessionEvents event) {
    // Because compareAndSet is used, repeated pauses or repeated resumes have no effect.
    return Operation.of(() -> sendingEnabled.compareAndSet(true, false));
  }

  @Override
  public Operation resumeSending(ReconnectEvents event) {
    return Operation.of(() -> sendingEnabled.compareAndSet(false, true));
  }

  public int queueSize() {
    return queue.size();
  }

  public Optional<Instant> oldestEventTime() {
    return Optional.ofNullable(queue.peek()).map(QueuedEvent::enqueuedAt);
  }

  public Promise<Integer> flush(int maxEvents) {
    // The queue is drained lazily inside the flattened promise. Another flush may empty it first,
    // which is why batchSize is checked again below.
    if (isSendingPaused() || queue.isEmpty()) {
      return zeroResult;
    }
    return Promise.flatten(() -> {
      int batchSize = 0;
      var normalEvents = EventBatch.newBuilder();
      var blockEvents = EventBatch.newBuilder();
      QueuedEvent queuedEvent;
      // Draining stops at maxEvents or when the queue is empty. With 5 events queued and maxEvents
      // 3, three are sent and two stay queued.
      while (batchSize < maxEvents && (queuedEvent = queue.poll()) != null) {
        if (queuedEvent.event.hasBlock()) {
          blockEvents.addEvents(queuedEvent.event);
        } else {
          normalEvents.addEvents(queuedEvent.event);
        }
        batchSize++;
      }
      if (batchSize == 0) {
        return zeroResult;
      }
      int flushed = batchSize;
      // Polled events leave the count before sending, and if a batch fails they are not put back.
      queuedCount.add(-batchSize);
      // Errors from the block batch are swallowed, so the normal batch is still sent. An error
      // from the normal batch fails the returned promise.
      return sendBlockBatch(blockEvents.build())
        .flatMap(it -> sendBatch(normalEvents.build()))
        .map(it -> flushed);
    });
  }

  private Promise<Empty> sendBatch(EventBatch events) {
    return events.getEventsCount() == 0 ? Promise.value(Empty.getDefaultInstance()) : sendEvents(events);
  }

  private Promise<Empty> sendBlockBatch(EventBatch blocks) {
    if (blocks.getEventsCount() == 0) {
      return Promise.value(Empty.getDefaultInstance());
    } else {
      return sendEvents(blocks)
        // Failures are logged and swallowed, so the block events are not counted
        .mapError(e -> {
          log.warn("Develocity did not accept {} block events; they are not counted", blocks.getEventsCount(), e);
          return Empty.getDefaultInstance();
        });
    }
  }

  private boolean isSendingPaused() {
    return !sendingEnabled.get();
  }

  private Promise<Empty> sendEvents(EventBatch events) {
    return GrpcPromises.call(stub, EventServiceGrpc.EventServiceFutureStub::sendEventBatch, events);
  }

  record QueuedEvent(Instant enqueuedAt, Event event) {}
}
