/*
 * Writes and reads a remote-load-finished event: one flag byte, then id as a long, the hit flag as
 * a boolean, archive size as a positive var-long and the failure as an exception tree, each
 * present only when its bit is clear. writeEvent and readEvent open a fresh string table per event
 * and call the static field methods. Those methods take the table so that strings inside the
 * failure tree share it. serialize and deserialize cast and delegate for Kryo.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteLoadFinishedSerializer extends BaseKryoSerializer {

    public BuildCacheRemoteLoadFinished_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteLoadFinished_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteLoadFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.hit),
            ValueWriter.isPresent(event.archiveSize),
            ValueWriter.isPresent(event.failure)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            // hit is a boxed Boolean whose presence feeds bit 1, and only when that bit is clear
            // is the value written.
            ValueWriter.writeBoolean(event.hit, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            // This positive var-long must be read back with readVarLongPositive.
            ValueWriter.writeVarLongPositive(event.archiveSize, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 3)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static BuildCacheRemoteLoadFinished_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        // The reader takes the hit value straight from the input with readBoolean. When bit 1 is
        // set nothing is read and hit is null.
        Boolean hit = HeaderBits.isBitClear(headerBitsB, 1) ? in.readBoolean() : null;
        Long archiveSize = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readVarLongPositive(in) : null;
        // The failure tree is read last, with the same string table, because the writer emits it
        // after archiveSize. A set bit 3 yields a null failure.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(headerBitsB, 3) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new BuildCacheRemoteLoadFinished_1_0(id, hit, archiveSize, failure);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheRemoteLoadFinished_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
