/*
 * Writes and reads a version 1.1 remote-load-finished event in the 1.0 layout, with the failure
 * exception tree replaced by a failure id: a flag byte, then id, hit, archive size and failure id
 * for each clear bit. id and failureId are fixed longs, archiveSize is a positive var-long and hit
 * is a boolean. writeEvent and readEvent supply a fresh string table and call the static field
 * methods, and serialize and deserialize cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteLoadFinishedV11Serializer extends BaseKryoSerializer {

    public BuildCacheRemoteLoadFinished_1_1 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteLoadFinished_1_1 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteLoadFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.hit),
            ValueWriter.isPresent(event.archiveSize),
            ValueWriter.isPresent(event.failureId)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            ValueWriter.writeBoolean(event.hit, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            ValueWriter.writeVarLongPositive(event.archiveSize, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 3)) {
            // failureId is written as a full long here, so the reader at bit 3 must use readLong,
            // not the var-long reader.
            ValueWriter.writeLong(event.failureId, out);
        }
    }

    public static BuildCacheRemoteLoadFinished_1_1 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        // Absent values default by type: id to 0, and hit, archiveSize and failureId to null. For
        // example, a header with only bit 0 clear yields an event with the id read from the stream
        // and the other three fields null.
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        Boolean hit = HeaderBits.isBitClear(headerBitsB, 1) ? in.readBoolean() : null;
        Long archiveSize = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readVarLongPositive(in) : null;
        Long failureId = HeaderBits.isBitClear(headerBitsB, 3) ? ValueReader.readLong(in) : null;
        return new BuildCacheRemoteLoadFinished_1_1(id, hit, archiveSize, failureId);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheRemoteLoadFinished_1_1) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
