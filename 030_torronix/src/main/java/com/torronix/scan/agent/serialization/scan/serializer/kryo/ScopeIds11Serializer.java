/*
 * Writes version 1.1 scope ids: a one-byte header of two flags, then the build invocation id and
 * the workspace id, each only if HeaderBits.isBitClear reports its bit clear. Both strings are
 * passed the one table that write creates.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;

import java.util.HashMap;
import java.util.Map;

public class ScopeIds11Serializer extends AbstractEventSerializer<MvnScopeIds_1_1> {
    @Override
    public void write(MvnScopeIds_1_1 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnScopeIds_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Compared with version 1.0, both ids are optional here and the body can be empty.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.buildInvocationId),
            ValueWriter.isNonEmpty(event.workspaceId)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeString(event.buildInvocationId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeString(event.workspaceId, out, visitedStrings);
        }
    }
}
