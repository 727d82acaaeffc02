/*
 * Writes events one at a time to an output and can be flushed and closed; writeAll writes a whole
 * sequence and then closes the serializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.eventmodel.EventData;

import java.io.Closeable;

public interface EventSerializer extends Closeable {
    void write(Event<? extends EventData> event);

    void flush();

    @Override
    void close();

    /**
     * try-with-resources closes this serializer after the last event, or when a write throws, so
     * the instance cannot be reused afterwards.
     */
    default void writeAll(Iterable<? extends Event<? extends EventData>> events) {
        try (EventSerializer serializer = this) {
            for (Event<?> event : events) {
                serializer.write(event);
            }
        }
    }
}
