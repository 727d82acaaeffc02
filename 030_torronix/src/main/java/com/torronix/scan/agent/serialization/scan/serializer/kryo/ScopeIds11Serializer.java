package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;

import java.util.HashMap;
import java.util.Map;

public class ScopeIds11Serializer extends EventSerializer<MvnScopeIds_1_1> {
    @Override
    public void write(MvnScopeIds_1_1 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnScopeIds_1_1 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Both ids must be non-null. An empty id sets no bit and writes nothing, unlike the
        // unconditional write in 1.0.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNotEmpty(event.buildInvocationId),
            SerializerUtil.isNotEmpty(event.workspaceId)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeString(event.buildInvocationId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeString(event.workspaceId, out, visitedStrings);
        }
    }
}
