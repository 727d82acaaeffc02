/*
 * Writes the build invocation id and the workspace id behind a one-byte header built by
 * HeaderBits.packFlags. It then writes each string whose bit HeaderBits.isBitClear reports as
 * clear. Both strings go through the same visitedStrings table, so a workspace id equal to the
 * invocation id becomes a back reference.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.isNonEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeByte;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.writeString;

public class MvnScopeIds1_1Serializer extends AbstractEventSerializer<MvnScopeIds_1_1> {

    @Override
    public void write(MvnScopeIds_1_1 input, ScanOutput kout) {
        writeScopeIdsWithWorkspace(input, kout, new HashMap<String, Integer>());
    }

    public static void writeScopeIdsWithWorkspace(MvnScopeIds_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit 0 is tied to buildInvocationId and bit 1 to workspaceId, and the writes below test
        // the same indexes; keep the two in step when adding fields.
        byte nulls = writeByte(HeaderBits.packFlags(
                isNonEmpty(event.buildInvocationId),
                isNonEmpty(event.workspaceId)
        ), out);
        if (HeaderBits.isBitClear(nulls, 0)) {
            writeString(event.buildInvocationId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(nulls, 1)) {
            writeString(event.workspaceId, out, visitedStrings);
        }
    }
}
