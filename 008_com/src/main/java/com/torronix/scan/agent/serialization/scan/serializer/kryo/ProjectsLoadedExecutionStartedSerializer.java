/*
 * Writes a ProjectsLoadedExecutionStarted_1_0 event as a header byte and then only the fields that
 * byte marks with a clear bit, and reads it back the same way. The bits come from presence checks
 * on id and buildPath. The reader consumes the byte first and then the flagged fields in writing
 * order, using defaults for skipped ones. Each writeEvent and readEvent call starts a new string
 * table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsLoadedExecutionStartedSerializer extends BaseKryoSerializer {

    public ProjectsLoadedExecutionStarted_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsLoadedExecutionStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ProjectsLoadedExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.buildPath)), out);
        // Bit 0 belongs to id and bit 1 to buildPath. readFields checks the same indexes in this
        // order, which keeps the long and the string from being read in each other's place.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static ProjectsLoadedExecutionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        // A skipped id reads as 0L and a skipped buildPath as an empty string.
        long id = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readLong(in) : 0L;
        String buildPath = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new ProjectsLoadedExecutionStarted_1_0(id, buildPath);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ProjectsLoadedExecutionStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
