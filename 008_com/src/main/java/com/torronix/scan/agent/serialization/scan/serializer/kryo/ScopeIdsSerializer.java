/*
 * Encodes a ScopeIds_1_0 event, which holds three string ids: build invocation, workspace and
 * user. A header byte flags which ids follow, and each present id is written with the per-event
 * string table. readFields reads the byte, then the flagged ids in the same order, and uses an
 * empty string for any id that was left out. serialize and deserialize cast and delegate through
 * writeEvent and readEvent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScopeIdsSerializer extends BaseKryoSerializer {

    public ScopeIds_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ScopeIds_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ScopeIds_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.buildInvocationId), ValueWriter.isNonEmpty(event.workspaceId), ValueWriter.isNonEmpty(event.userId)), out);
        // Bits 0, 1 and 2 gate buildInvocationId, workspaceId and userId, and readFields tests
        // them in that same sequence.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            ValueWriter.writeString(event.buildInvocationId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            ValueWriter.writeString(event.workspaceId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 2)) {
            ValueWriter.writeString(event.userId, out, visitedStrings);
        }
    }

    public static ScopeIds_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        // An omitted id reads back as an empty string, so callers never receive null from this
        // method.
        String buildInvocationId = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String workspaceId = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String userId = HeaderBits.isBitClear((short) flags, 2) ? ValueReader.readString(in, visitedStrings) : "";
        return new ScopeIds_1_0(buildInvocationId, workspaceId, userId);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ScopeIds_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
