/*
 * Encodes version 1.1 of the load-build-started event, which extends the 1.0 layout with a third
 * header bit for includedBy. Bits 0 and 1 and their payloads keep the 1.0 order, and the
 * includedBy string comes last when bit 2 is clear. The header stays a single byte, and both
 * strings go through the same visitedStrings table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBuildStartedV11Serializer extends BaseKryoSerializer {

    public LoadBuildStarted_1_1 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LoadBuildStarted_1_1 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LoadBuildStarted_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // includedBy is flagged with isPresent rather than isNonEmpty, so its presence test
        // differs from buildPath's.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath),
            ValueWriter.isPresent(event.includedBy)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.includedBy, out, visitedStrings);
        }
    }

    public static LoadBuildStarted_1_1 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;

        String buildPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        // An absent includedBy reads back as null, not the empty string used for buildPath, so
        // users of the event must handle null here.
        String includedBy = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : null;

        return new LoadBuildStarted_1_1(
            id,
            buildPath,
            includedBy
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LoadBuildStarted_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
