/*
 * Writes and reads a pack-started event: a flag byte, then task and id as fixed longs and the
 * cache key as a string, each only when its bit is clear. The cache key goes through the string
 * table, which writeEvent and readEvent create fresh for each call, while the static field methods
 * accept an existing table from a caller. serialize and deserialize are the Kryo entry points and
 * simply cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCachePackStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCachePackStartedSerializer extends BaseKryoSerializer {

    public BuildCachePackStarted_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCachePackStarted_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCachePackStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.task),
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.cacheKey)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            // The cache key is written through the string table passed in, and the reader passes
            // its own table to readString at the same position in the stream.
            ValueWriter.writeString(event.cacheKey, out, visitedStrings);
        }
    }

    public static BuildCachePackStarted_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readLong(in) : 0;
        // A skipped cache key comes back as the empty string, not null, so with the isNonEmpty
        // check on the write side an empty key returns as "" either way.
        String cacheKey = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readString(in, visitedStrings) : "";
        return new BuildCachePackStarted_1_0(task, id, cacheKey);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCachePackStarted_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
