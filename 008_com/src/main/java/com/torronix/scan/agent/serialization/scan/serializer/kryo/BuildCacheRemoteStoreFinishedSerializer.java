/*
 * Writes and reads a remote-store-finished event: a flag byte, then id as a long, the stored flag
 * as a boolean and the failure as an exception tree, each present only when its bit is clear. The
 * failure tree shares the string table passed to the static field methods, and writeEvent and
 * readEvent create a new empty table per call. serialize and deserialize adapt the typed methods
 * to the Object-based Kryo interface.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer extends BaseKryoSerializer {

    public BuildCacheRemoteStoreFinished_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteStoreFinished_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteStoreFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // There are three flags, so only bits 0 to 2 of the header byte are tested on either side.
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.stored),
            ValueWriter.isPresent(event.failure)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            ValueWriter.writeBoolean(event.stored, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static BuildCacheRemoteStoreFinished_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        // stored is boxed, so a set bit 1 gives null instead of false, and a consumer must handle
        // a missing outcome.
        Boolean stored = HeaderBits.isBitClear(headerBitsB, 1) ? in.readBoolean() : null;
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(headerBitsB, 2) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new BuildCacheRemoteStoreFinished_1_0(id, stored, failure);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        // The cast throws ClassCastException if a different event type is passed in.
        this.writeEvent((BuildCacheRemoteStoreFinished_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
