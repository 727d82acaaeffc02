package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2edge.v1.RelayMessage;

import io.grpc.stub.CallStreamObserver;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Sends relay messages over a transport call as its flow control allows, queues them otherwise, and pauses the
 * source channel while too many are queued.
 */
final class Outbox {

    static final int QUEUE_LIMIT = 64;

    /**
     * Number of queued frames at which the source channel is paused.
     */
    private static final int FLUSH_THRESHOLD = QUEUE_LIMIT / 2;

    private final CallStreamObserver<RelayMessage> stream;
    private final RelayMetrics.Direction direction;

    private final RelayMetrics metrics;

    /**
     * Guarded by this, since every access runs inside a synchronized method.
     */
    private final Queue<RelayMessage> queue = new ArrayDeque<>();
    private long queuedBytes;
    private boolean started;
    private boolean closed;

    @Nullable
    private ChannelManager source;
    @Nullable
    private ChannelManager pausedSource;

    Outbox(CallStreamObserver<RelayMessage> stream, RelayMetrics.Direction direction, RelayMetrics metrics) {
        this.stream = stream;
        this.direction = direction;
        this.metrics = metrics;
    }

    /**
     * Starts sending, with the channel to pause when frames pile up, if there is one.
     */
    synchronized void start(@Nullable ChannelManager source) {
        this.source = source;
        this.started = true;
        drain();
    }

    /**
     * Sends the frame at once if started, nothing is waiting ahead of it and the transport is ready, and queues it
     * otherwise.
     */
    synchronized void enqueue(RelayMessage frame) {
        if (closed) {
            return;
        }
        // Sending directly only when nothing waits ahead keeps frames in order.
        if (started && queue.isEmpty() && stream.isReady()) {
            send(frame);
        } else {
            queue.add(frame);
            // Only frame payloads count. A message without a frame adds an empty frame's size of
            // 0.
            queuedBytes += frame.getFrame().size();
            // The channel is acquired at most once and released exactly once in resumeSource.
            // Before start, frames queue without pausing anything.
            if (started && pausedSource == null && source != null && queue.size() >= FLUSH_THRESHOLD) {
                pausedSource = source;
                pausedSource.acquire();
            }
        }
    }

    /**
     * Sends a heartbeat, only when nothing is queued and the transport is ready, so it never delays frames.
     */
    synchronized void sendHeartbeat() {
        if (started && !closed && queue.isEmpty() && stream.isReady()) {
            stream.onNext(RelayMessages.HEARTBEAT);
        }
    }

    /**
     * Sends queued frames while the transport is ready, and resumes the paused channel once the queue is empty.
     */
    synchronized void drain() {
        if (!started || closed) {
            return;
        }
        while (!queue.isEmpty() && stream.isReady()) {
            send(dequeue());
        }
        // The channel resumes only when the queue is fully empty: paused at 32, resumed at 0.
        if (queue.isEmpty()) {
            resumeSource();
        }
    }

    /**
     * @param flush send the queued frames before closing instead of dropping them
     */
    synchronized void close(boolean flush) {
        if (closed) {
            return;
        }
        closed = true;
        // Flushing sends regardless of isReady.
        while (flush && !queue.isEmpty()) {
            send(dequeue());
        }
        queue.clear();
        queuedBytes = 0;
        // A paused channel is always released on close, even when queued frames are dropped.
        resumeSource();
    }

    synchronized int queuedCount() {
        return queue.size();
    }

    synchronized long getQueuedBytes() {
        return queuedBytes;
    }

    private RelayMessage dequeue() {
        RelayMessage frame = queue.remove();
        // Keeps queuedBytes equal to the sum of the queued frames' sizes.
        queuedBytes -= frame.getFrame().size();
        return frame;
    }

    private void send(RelayMessage frame) {
        stream.onNext(frame);
        metrics.recordFrame(direction, frame.getFrame().size());
    }

    private void resumeSource() {
        if (pausedSource != null) {
            pausedSource.release();
            pausedSource = null;
        }
    }
}
