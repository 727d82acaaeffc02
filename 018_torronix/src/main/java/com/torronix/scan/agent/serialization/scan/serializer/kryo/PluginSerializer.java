package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnPlugin_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginSerializer extends AbstractEventSerializer<MvnPlugin_1_0> {

    @Override
    public void serialize(MvnPlugin_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnPlugin_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Name, goalPrefix and requiredMavenVersion are tested only for null, so an empty value is
        // still written. The three coordinates are left out when empty.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.id), SerializerHelpers.isNotNull(event.name), SerializerHelpers.isNonEmptyText(event.groupId), SerializerHelpers.isNonEmptyText(event.artifactId), SerializerHelpers.isNonEmptyText(event.version), SerializerHelpers.isNotNull(event.goalPrefix), SerializerHelpers.isNotNull(event.requiredMavenVersion)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeString(event.groupId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeString(event.artifactId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerHelpers.writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 5)) {
            SerializerHelpers.writeString(event.goalPrefix, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 6)) {
            SerializerHelpers.writeString(event.requiredMavenVersion, out, visitedStrings);
        }
    }
}
