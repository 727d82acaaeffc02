package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnPluginApplication_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginApplicationSerializer extends AbstractEventSerializer<MvnPluginApplication_1_0> {

    @Override
    public void serialize(MvnPluginApplication_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnPluginApplication_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Either id is left out when it is zero.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.pluginId), SerializerHelpers.isNonZeroLong(event.projectId)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.pluginId, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeLongValue(event.projectId, out);
        }
    }
}
