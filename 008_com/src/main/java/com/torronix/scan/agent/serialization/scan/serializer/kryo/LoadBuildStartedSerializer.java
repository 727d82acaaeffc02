/*
 * Encodes the load-build-started event as a one-byte header with two flags, followed only by the
 * fields whose bits are clear. Bit 0 flags a non-zero id and bit 1 a non-empty build path. The
 * reader takes the header first and substitutes 0 or an empty string for any skipped field. An
 * event with id 0 and an empty path therefore round-trips as the header alone.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBuildStartedSerializer extends BaseKryoSerializer {

    public LoadBuildStarted_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LoadBuildStarted_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LoadBuildStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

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

    public static LoadBuildStarted_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // A skipped id comes back as 0, the same value that caused it to be skipped. The buildPath
        // read below must follow it, matching the write order.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;

        String buildPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        return new LoadBuildStarted_1_0(
            id,
            buildPath
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LoadBuildStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
