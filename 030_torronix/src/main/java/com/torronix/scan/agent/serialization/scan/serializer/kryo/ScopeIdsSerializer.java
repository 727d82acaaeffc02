/*
 * Writes version 1.0 scope ids as the build invocation id alone, with no header, through
 * SerializerUtil.writeString. With the fresh table from write, the id is always written in full:
 * its length, then each encoded char.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScopeIdsSerializer extends EventSerializer<MvnScopeIds_1_0> {
    @Override
    public void write(MvnScopeIds_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnScopeIds_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerUtil.writeString(event.buildInvocationId, out, visitedStrings);
    }
}
