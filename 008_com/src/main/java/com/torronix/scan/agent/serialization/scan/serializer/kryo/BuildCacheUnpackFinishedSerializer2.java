/*
 * Writes and reads an unpack-finished event: a flag byte, then id as a long, the archive entry
 * count as a positive var-long and the failure as an exception tree, each present only when its
 * bit is clear. writeEvent and readEvent wrap the static field methods with a fresh string table.
 * That table is also handed to the exception tree serializer so strings inside the failure use it.
 * serialize and deserialize are the Kryo entry points that cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheUnpackFinishedSerializer2 extends BaseKryoSerializer {

    public BuildCacheUnpackFinished_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheUnpackFinished_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheUnpackFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.archiveEntryCount),
            ValueWriter.isPresent(event.failure)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            // This positive var-long is paired with readVarLongPositive. An absent count is skipped,
            // not written as 0.
            ValueWriter.writeVarLongPositive(event.archiveEntryCount, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static BuildCacheUnpackFinished_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        // Because an absent count is skipped on the write side, the reader gets null for it here
        // rather than 0.
        Long archiveEntryCount = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readVarLongPositive(in) : null;
        // The failure is the last field in the stream and is read with the table passed in. A set
        // bit 2 gives a null failure.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(headerBitsB, 2) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new BuildCacheUnpackFinished_1_0(id, archiveEntryCount, failure);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheUnpackFinished_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        // deserialize returns the typed event as Object, and the caller must cast it to
        // BuildCacheUnpackFinished_1_0.
        return readEvent(scanInput);
    }
}
