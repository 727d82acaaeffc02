/*
 * Converts a ConfigurationResolutionFinished_1_0 event to and from a byte stream. A header byte
 * flags whether the id is non-zero and whether the project path and configuration name are
 * non-empty. Only the fields whose bit is clear are written, followed by the resolution result.
 * readEvent reads the header, the optional fields and then the result in that order. One string
 * table per event is shared by the two string fields and the result codec.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionFinishedSerializer_1_0 extends BaseKryoSerializer {

    public ConfigurationResolutionFinished_1_0 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    public void writeData(ConfigurationResolutionFinished_1_0 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    /**
     * The string fields are written before the result, and both take the same string table, so the
     * result codec sees the table as left by projectPath and configurationName.
     */
    public static void writeEvent(ConfigurationResolutionFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The header byte records which of the following fields are written; the result is always written.
        final byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.projectPath),
            ValueWriter.isNonEmpty(event.configurationName)
        ), out);

        // Bits 0 to 2 follow the packFlags argument order; for example, with bit 0 set the id is
        // not written, and readEvent yields 0.
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) header, 2)) {
            ValueWriter.writeString(event.configurationName, out, visitedStrings);
        }
        // Not guarded by any header bit, so every event carries a result block after the optional
        // fields.
        ConfigurationResolutionResult1_0Serializer.write(event.result, out, visitedStrings);
    }


    /**
     * Reads in the writer's order: header, then id, project path and configuration name as their
     * bits allow, then the result.
     */
    public static ConfigurationResolutionFinished_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        final byte header = ValueReader.readByte(in);

        // An omitted id reads as 0 and omitted strings read as empty strings, so a zero id reads
        // back as 0 whether or not it was written.
        long id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0;
        String projectPath = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String configurationName = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // Read with the same string list as the two string fields, after them, to match
        // writeEvent.
        ConfigurationResolutionResult_1_0 result = ConfigurationResolutionResult1_0Serializer.read(in, visitedStrings);

        return new ConfigurationResolutionFinished_1_0(
            id,
            projectPath,
            configurationName,
            result
        );
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
