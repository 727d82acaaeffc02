/*
 * Writes and reads a version 1.1 pack-finished event with the same flag-byte layout as the 1.0
 * format, except that the last field is a failure id written as a fixed long instead of an
 * exception tree. One flag byte leads, and id, archive size, entry count and failure id follow
 * only for clear bits, in that order. serialize and deserialize cast and delegate through
 * writeEvent and readEvent, which start an empty string table and call the static field methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCachePackFinishedV11Serializer extends BaseKryoSerializer {

    public BuildCachePackFinished_1_1 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCachePackFinished_1_1 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCachePackFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.archiveSize),
            ValueWriter.isPresent(event.archiveEntryCount),
            ValueWriter.isPresent(event.failureId)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            // This is paired with readVarLongPositive. archiveSize and archiveEntryCount are expected
            // to be non-negative for the positive var-long encoding.
            ValueWriter.writeVarLongPositive(event.archiveSize, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            ValueWriter.writeVarLongPositive(event.archiveEntryCount, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 3)) {
            // failureId uses writeLong rather than the var-long encoding, so the reader must match
            // it with readLong at bit 3.
            ValueWriter.writeLong(event.failureId, out);
        }
    }

    public static BuildCachePackFinished_1_1 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        // Reads must follow the writer's order exactly: id, archiveSize, archiveEntryCount, then
        // failureId, each gated by its own bit.
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        Long archiveSize = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readVarLongPositive(in) : null;
        Long archiveEntryCount = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readVarLongPositive(in) : null;
        // When bit 3 is set no bytes are read and failureId is null, unlike id, which falls back
        // to 0.
        Long failureId = HeaderBits.isBitClear(headerBitsB, 3) ? ValueReader.readLong(in) : null;
        return new BuildCachePackFinished_1_1(id, archiveSize, archiveEntryCount, failureId);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCachePackFinished_1_1) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
