/*
 * Writes and reads a version 1.1 remote-store-finished event: a flag byte, then id as a long, the
 * stored flag as a boolean and a failure id as a long in place of the 1.0 exception tree, each
 * only when its bit is clear. writeEvent and readEvent wrap the static field methods with a fresh
 * string table. serialize and deserialize cast and delegate for Kryo.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedV11Serializer extends BaseKryoSerializer {

    public BuildCacheRemoteStoreFinished_1_1 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteStoreFinished_1_1 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteStoreFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.stored),
            ValueWriter.isPresent(event.failureId)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            ValueWriter.writeBoolean(event.stored, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            // failureId is a fixed long, matching the readLong at bit 2 in readEventFields.
            ValueWriter.writeLong(event.failureId, out);
        }
    }

    public static BuildCacheRemoteStoreFinished_1_1 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        Boolean stored = HeaderBits.isBitClear(headerBitsB, 1) ? in.readBoolean() : null;
        // The read order of id, stored and failureId must match the writer. When bit 2 is set
        // failureId is null, while a missing id falls back to 0.
        Long failureId = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readLong(in) : null;
        return new BuildCacheRemoteStoreFinished_1_1(id, stored, failureId);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheRemoteStoreFinished_1_1) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
