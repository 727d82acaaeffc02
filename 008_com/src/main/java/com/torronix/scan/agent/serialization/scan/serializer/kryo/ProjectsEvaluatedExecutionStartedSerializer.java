/*
 * Encodes a ProjectsEvaluatedExecutionStarted_1_0 event as one header byte followed only by the
 * fields whose bit in that byte is clear, and decodes it back. writeFields builds the bits from
 * presence tests on id and buildPath. readFields reads the byte first, then each flagged field in
 * the same order, and fills in defaults for the rest. writeEvent and readEvent give each event its
 * own string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsEvaluatedExecutionStartedSerializer extends BaseKryoSerializer {

    public ProjectsEvaluatedExecutionStarted_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsEvaluatedExecutionStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ProjectsEvaluatedExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.buildPath)), out);
        // Bit 0 gates id and bit 1 gates buildPath. readFields tests the same bits in the same
        // order, so swapping these blocks would make it read a string where a long was written.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static ProjectsEvaluatedExecutionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        // An omitted id comes back as 0L and an omitted buildPath as an empty string, never null.
        long id = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readLong(in) : 0L;
        String buildPath = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new ProjectsEvaluatedExecutionStarted_1_0(id, buildPath);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ProjectsEvaluatedExecutionStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
