/*
 * Extends the agent event sink with a second publish overload for timestamped events, and supplies
 * NO_OP, a sink whose publish and close methods do nothing with what they receive.
 */
package com.torronix.idea.events;

import com.torronix.scan.agent.serialization.scan.event.Event;

/**
 * Sink for event data objects, including timestamped IDEA plugin events.
 */
public interface EventSink extends com.torronix.scan.agent.serialization.scan.event.EventSink {

    static final EventSink NO_OP = new EventSink() {

        public void publish(Event<?> event) {
        }

        @Override
        public void close() {
        }

        @Override
        public void publish(TimestampedEvent event) {

        }

        @Override
        public void accept(Object event) {
            // Casts the generic input and hands it to the Event overload, which is empty here.
            publish((Event<?>) event);
        }
    };

    public void publish(TimestampedEvent event);

    /**
     * Pairs an event with a caller-supplied timestamp; instances come only from the of factory,
     * because the constructor is private.
     */
    public final class TimestampedEvent {
        public final long timestamp;
        public final DevelocityIdeaEvent data;

        private TimestampedEvent(long timestamp, DevelocityIdeaEvent data) {
            this.timestamp = timestamp;
            this.data = data;
        }

        public static TimestampedEvent of(long timestamp, DevelocityIdeaEvent data) {
            return new TimestampedEvent(timestamp, data);
        }
    }
}
