/*
 * Buffers outbound Event messages in a bounded in-memory queue and sends them to the controller as
 * EventBatch messages over a gRPC unary call. Producers call enqueue, and a caller drives flush,
 * which drains up to a given number of events into one batch. The session and reconnect listener
 * callbacks toggle a shared flag that decides whether flush sends anything. peekEnqueuedAt lets a
 * caller see how long the oldest event has waited.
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

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class EventBatchSender implements SessionEvents.Listener, ReconnectEvents.Listener {
    /**
     * Shared promise that has already resolved to 0, returned whenever a flush sends nothing, so
     * no batch is built and no call is made.
     */
    private static final Promise<Integer> ZERO = Promise.value(0);

    private final EventServiceGrpc.EventServiceFutureStub stub;
    private final Clock clock;

    /**
     * The flag is flipped by the disconnect and reconnect listeners below, and is read through
     * isPaused().
     */
    private final AtomicBoolean paused = new AtomicBoolean();

    private final Queue<QueuedEvent> queue = new ConcurrentLinkedQueue<>();
    private final int maxQueueSize;
    /**
     * Tracks the number of queued events apart from the queue itself. enqueue checks it against
     * the limit and flush lowers it.
     */
    private final LongAdder queuedCount = new LongAdder();

    @Inject
    EventBatchSender(HttpEventSenderConfig config, GrpcClient factory, Clock clock) {
        this.clock = clock;
        this.maxQueueSize = config.maxEventQueueSize;
        this.stub = factory.createStub(EventServiceGrpc.EventServiceFutureStub.class);
    }

    /**
     * An event arriving once the count has reached maxQueueSize is dropped without notice, so a
     * limit of 0 queues nothing. The enqueue time comes from the injected clock.
     */
    public void enqueue(Event event) {
        if (queuedCount.sum() < maxQueueSize) {
            queue.offer(new QueuedEvent(clock.instant(), event));
            queuedCount.increment();
        }
    }

    @Override
    public Operation onDisconnected(SessionEvents event) {
        // Clears the flag. isPaused then reports true, so flush returns zero until the next
        // reconnect.
        return Operation.of(() -> paused.compareAndSet(true, false));
    }

    @Override
    public Operation onReconnected(ReconnectEvents event) {
        // Sets the flag. The flag starts false, so flush returns zero until this has run at least
        // once.
        return Operation.of(() -> paused.compareAndSet(false, true));
    }

    public int size() {
        return queue.size();
    }

    /**
     * Empty when the queue is empty; otherwise the clock time at which the oldest queued event was
     * added.
     */
    public Optional<Instant> peekEnqueuedAt() {
        return Optional.ofNullable(queue.peek()).map(QueuedEvent::enqueuedAt);
    }

    /**
     * The quick checks run at call time, but draining happens only when the returned promise
     * executes inside flatten. For example, 250 queued events with maxFlushSize 100 give one batch
     * of 100 and a result of 100. A maxFlushSize of 0, or a queue emptied meanwhile by another
     * flush, resolves to 0.
     */
    public Promise<Integer> flush(int maxFlushSize) {
        if (isPaused() || queue.isEmpty()) {
            return ZERO;
        }

        return Promise.flatten(() -> {
            int count = 0;
            var batch = EventBatch.newBuilder();
            QueuedEvent event;
            while (count < maxFlushSize && (event = queue.poll()) != null) {
                batch.addEvents(event.event());
                count++;
            }
            if (count == 0) {
                return ZERO;
            }
            int sent = count;
            // The count is lowered before the send completes, so the freed capacity does not
            // depend on the outcome of the call.
            queuedCount.add(-sent);
            return send(batch.build()).map(__ -> sent);
        });
    }

    private boolean isPaused() {
        return !paused.get();
    }

    private Promise<Empty> send(EventBatch eventBatch) {
        return GrpcCalls.unaryCall(stub, EventServiceGrpc.EventServiceFutureStub::sendEventBatch, eventBatch);
    }

    record QueuedEvent(Instant enqueuedAt, Event event) {}
}
