/*
 * Encodes and decodes a build-cache unpack-finished event as one header byte followed only by the
 * fields the header marks as written. id and failureId go out as fixed longs, and
 * archiveEntryCount goes out as a positive variable-length long. serialize and deserialize cast
 * the value and forward to the typed methods, which start an empty string table and call the
 * static field routines. Those routines are public and take a table, so they can also run against
 * a table another caller shares.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheUnpackFinishedSerializer extends BaseKryoSerializer {

    public BuildCacheUnpackFinished_1_1 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildCacheUnpackFinished_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildCacheUnpackFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Flag position i is the bit that the lines below and readFields test with isBitClear, so
        // payloads appear in flag order. Adding a field means appending a flag and the matching
        // read at the same index.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.archiveEntryCount), ValueWriter.isPresent(event.failureId)), out);
        if(HeaderBits.isBitClear(header, 0)) { ValueWriter.writeLong(event.id, out); }
        if(HeaderBits.isBitClear(header, 1)) { ValueWriter.writeVarLongPositive(event.archiveEntryCount, out); }
        if(HeaderBits.isBitClear(header, 2)) { ValueWriter.writeLong(event.failureId, out); }
    }

    public static BuildCacheUnpackFinished_1_1 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // When the bit is set, no bytes are consumed and id becomes 0, while archiveEntryCount and
        // failureId become null, matching the isPresent tests the writer uses for them.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        Long archiveEntryCount = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarLongPositive(in) : null;
        Long failureId = HeaderBits.isBitClear(header, 2) ? ValueReader.readLong(in) : null;
        return new BuildCacheUnpackFinished_1_1(id, archiveEntryCount, failureId);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildCacheUnpackFinished_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
