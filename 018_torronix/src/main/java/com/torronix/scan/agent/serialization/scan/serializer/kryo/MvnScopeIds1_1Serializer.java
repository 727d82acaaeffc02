package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

/**
 * Version 1.1 adds the workspace id. Both strings are optional and are flagged in a byte header.
 */
public class MvnScopeIds1_1Serializer extends AbstractEventSerializer<MvnScopeIds_1_1> {

    @Override
    public void write(MvnScopeIds_1_1 input, ValueWriter kout) {
        writeScopeIdsWithWorkspace(input, kout, new HashMap<String, Integer>());
    }

    /**
     * Empty strings clear their bit and are skipped entirely, so they never enter the string
     * table.
     */
    public static void writeScopeIdsWithWorkspace(MvnScopeIds_1_1 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonEmptyText(event.buildInvocationId),
                isNonEmptyText(event.workspaceId)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeString(event.buildInvocationId, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.workspaceId, out, visitedStrings);
        }
    }
}
