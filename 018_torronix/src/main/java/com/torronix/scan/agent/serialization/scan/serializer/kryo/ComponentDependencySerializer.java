package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;

import java.util.Map;

public class ComponentDependencySerializer {
    /**
     * The header bit order must match the write order below, because a reader uses the bits to
     * know which fields follow.
     */
    static void writeComponentDependency(MvnComponentDependency_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNotNull(event.requested),
            SerializationSupport.isNotNull(event.to),
            SerializationSupport.isNotNull(event.attempted),
            SerializationSupport.isTrue(event.optional),
            SerializationSupport.isNonEmptyText(event.scope),
            SerializationSupport.isNonEmptyText(event.type)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            SerializationSupport.writeIntValue(event.requested, out);
        }
        if (BitFlags.isSet(header, 1)) {
            SerializationSupport.writeIntValue(event.to, out);
        }
        if (BitFlags.isSet(header, 2)) {
            SerializationSupport.writeIntValue(event.attempted, out);
        }
        // isSet(header, 3) is written into the header
        if (BitFlags.isSet(header, 4)) {
            SerializationSupport.writeString(event.scope, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 5)) {
            SerializationSupport.writeString(event.type, out, visitedStrings);
        }
    }
}
