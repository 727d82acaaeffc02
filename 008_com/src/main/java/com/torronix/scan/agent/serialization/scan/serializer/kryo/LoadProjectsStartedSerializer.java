/*
 * Encodes the load-projects-started event with the same header-and-payload layout as the
 * load-build-started serializer. A one-byte header flags a non-zero id at bit 0 and a non-empty
 * build path at bit 1, and only fields with a clear bit follow it. The reader walks the bits in
 * the same order and falls back to 0 or an empty string for skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadProjectsStartedSerializer extends BaseKryoSerializer {

    public LoadProjectsStarted_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LoadProjectsStarted_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LoadProjectsStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static LoadProjectsStarted_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // The reads must follow the header in write order: id first, then buildPath. Skipping a
        // read for a set bit is what keeps the stream aligned.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;

        String buildPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        return new LoadProjectsStarted_1_0(
            id,
            buildPath
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LoadProjectsStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
