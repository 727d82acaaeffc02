/*
 * Writes and reads a remote-load-started event: a flag byte, then task and id as fixed longs and
 * the cache key as a string, each only when its bit is clear. The cache key is written and read
 * through a string table that writeEvent and readEvent create empty for each call. A caller of the
 * static field methods can pass its own table instead. serialize and deserialize adapt the typed
 * methods to Kryo by casting and delegating.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteLoadStartedSerializer extends BaseKryoSerializer {

    public BuildCacheRemoteLoadStarted_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteLoadStarted_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteLoadStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The three flags cover task, id and cacheKey in that order, and the conditional writes
        // below follow the same order so the reader can consume them one after another.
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
            ValueWriter.writeString(event.cacheKey, out, visitedStrings);
        }
    }

    public static BuildCacheRemoteLoadStarted_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        // task and id are primitive longs and default to 0 when their bit is set, so a zero task
        // reads back as 0 whether or not it was written.
        long task = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readLong(in) : 0;
        // A cache key skipped by the header reads as the empty string, so an empty key comes back
        // as "" either way.
        String cacheKey = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readString(in, visitedStrings) : "";
        return new BuildCacheRemoteLoadStarted_1_0(task, id, cacheKey);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheRemoteLoadStarted_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
