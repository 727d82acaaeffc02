/*
 * Turns each event into a serialized Event carrying a sequence number and hands it to a consumer.
 * The number is taken when the event is deferred or sent, not when it is written, so a deferred
 * event keeps its slot even if it is committed later. Write errors are logged and swallowed; close
 * closes the consumer and rethrows any failure unchecked through PathUtils.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.agent.serialization.scan.event.EventTypeResolver;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.logging.LoggingController;

/**
 * An {@link EventSink} that forwards events to an {@link com.torronix.scan.agent.serialization.scan.event.EventSink}.
 */
public final class ConsumingEventSink implements EventSink, AutoCloseable {

    private final EventTypeResolver typeResolver;
    private final com.torronix.scan.agent.serialization.scan.event.EventSink consumer;
    private final LoggingController logger;

    /**
     * Next number to hand out, starting at 0 and incremented once per deferEvent, deferConsumer or
     * send call.
     */
    private int sequence;

    public ConsumingEventSink(EventTypeResolver versionedEventTypeResolver, com.torronix.scan.agent.serialization.scan.event.EventSink eventConsumer, LoggingController loggingController) {
        this.typeResolver = versionedEventTypeResolver;
        this.consumer = eventConsumer;
        this.logger = loggingController;
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
        int eventSequence = nextSequence();
        // Example: deferEvent reserves 0, a following send writes 1 at once, and committing the
        // first later writes it with 0, so the consumer can see numbers out of order.
        return () -> writeEvent(timestamp, eventSequence, event);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        int eventSequence = nextSequence();
        return e -> writeEvent(timestamp, eventSequence, e);
    }

    @Override
    public void send(Timestamp timestamp, EventData event) {
        writeEvent(timestamp, nextSequence(), event);
    }

    @Override
    public void close() {
        try {
            consumer.close();
        } catch (Exception e) {
            throw PathUtils.unchecked(e);
        }
    }

    private void writeEvent(Timestamp timestamp, int eventSequence, EventData event) {
        try {
            // Keeps both normalized and actual times, and resolves the event type from the event's
            // runtime class.
            Event freshEvent = Event.of(timestamp.normalized, timestamp.actual, eventSequence, event, typeResolver.resolve(event.getClass()));
            consumer.accept(freshEvent);
        } catch (Throwable t) {
            logger.error(t.getMessage());
        }
    }

    /**
     * Post-increment returns the current value, so the first event gets 0.
     */
    private int nextSequence() {
        return sequence++;
    }

}
