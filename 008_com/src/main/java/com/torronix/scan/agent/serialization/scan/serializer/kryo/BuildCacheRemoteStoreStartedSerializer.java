/*
 * Writes and reads a remote-store-started event: a flag byte, then task and id as fixed longs, the
 * cache key through the string table and the archive size as a positive var-long, each only when
 * its bit is clear. Unlike the finished events, archiveSize here is flagged with isNonZero and
 * read into a primitive long, so its absent value is 0 rather than null. writeEvent and readEvent
 * create a fresh string table per event and call the static field methods, and serialize and
 * deserialize cast and delegate.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteStoreStartedSerializer extends BaseKryoSerializer {

    public BuildCacheRemoteStoreStarted_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCacheRemoteStoreStarted_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    public static void writeEventFields(BuildCacheRemoteStoreStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The four flags map to task, id, cacheKey and archiveSize, and the blocks below write
        // them in that same order.
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.task),
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.cacheKey),
            ValueWriter.isNonZero(event.archiveSize)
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
        if (HeaderBits.isBitClear(headerBitsB, 3)) {
            // This positive var-long must stay paired with readVarLongPositive below.
            ValueWriter.writeVarLongPositive(event.archiveSize, out);
        }
    }

    public static BuildCacheRemoteStoreStarted_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readLong(in) : 0;
        // cacheKey must be read before archiveSize because the writer emits the string at bit 2
        // ahead of the var-long at bit 3.
        String cacheKey = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // A set bit 3 yields 0, so an archiveSize of 0 reads back as 0 whether or not it was
        // written.
        long archiveSize = HeaderBits.isBitClear(headerBitsB, 3) ? ValueReader.readVarLongPositive(in) : 0;
        return new BuildCacheRemoteStoreStarted_1_0(task, id, cacheKey, archiveSize);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        this.writeEvent((BuildCacheRemoteStoreStarted_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
