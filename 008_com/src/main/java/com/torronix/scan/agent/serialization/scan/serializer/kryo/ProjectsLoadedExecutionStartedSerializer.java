package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsLoadedExecutionStartedSerializer extends BaseKryoSerializer {

    /**
     * A fresh string table per event keeps back-references aligned with writeEvent.
     */
    public ProjectsLoadedExecutionStarted_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsLoadedExecutionStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Bit 0 marks a zero id and bit 1 an empty buildPath; a set bit means that field is omitted.
     */
    public static void writeFields(ProjectsLoadedExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = KryoWriter.writeByte(FieldFlags.packFlags(KryoWriter.isZero(event.id), KryoWriter.isEmptyString(event.buildPath)), out);
        if (FieldFlags.isBitClear((short) flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (FieldFlags.isBitClear((short) flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static ProjectsLoadedExecutionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = KryoReader.readByte(in);
        // Omitted fields come back as 0L and "", the same values that caused them to be skipped.
        long id = FieldFlags.isBitClear((short) flags, 0) ? KryoReader.readLong(in) : 0L;
        String buildPath = FieldFlags.isBitClear((short) flags, 1) ? KryoReader.readString(in, visitedStrings) : "";
        return new ProjectsLoadedExecutionStarted_1_0(id, buildPath);
    }

    @Override
    public void write(Object value, ScanOutput kout) {
        writeEvent((ProjectsLoadedExecutionStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
