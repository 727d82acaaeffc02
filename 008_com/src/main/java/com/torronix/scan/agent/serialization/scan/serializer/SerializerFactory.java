/*
 * Creates an event serializer for a tool version and an output stream; the default builds the
 * binary EventReader, and writeEvents creates one and hands it every event.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.eventmodel.EventData;

import java.io.OutputStream;

public interface SerializerFactory {
    SerializerFactory DEFAULT_FACTORY = EventReader::new;

    EventSerializer create(BuildAgentToolVersion buildAgentToolVersion, OutputStream stream);

    default void writeEvents(BuildAgentToolVersion buildAgentToolVersion, Iterable<? extends Event<? extends EventData>> events, OutputStream out) {
        EventSerializer serializer = create(buildAgentToolVersion, out);
        // writeAll closes the serializer when it finishes, so the stream it wraps is finished here
        // too.
        serializer.writeAll(events);
    }
}
