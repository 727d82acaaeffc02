package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnOs_1_0;

import java.util.HashMap;
import java.util.Map;

public class OsSerializer extends AbstractEventSerializer<MvnOs_1_0> {

    @Override
    public void serialize(MvnOs_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnOs_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Four text fields in one byte header. Null and empty strings are both left out.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(
            SerializerHelpers.isNonEmptyText(event.family),
            SerializerHelpers.isNonEmptyText(event.name),
            SerializerHelpers.isNonEmptyText(event.version),
            SerializerHelpers.isNonEmptyText(event.arch)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.family, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeString(event.arch, out, visitedStrings);
        }
    }
}
