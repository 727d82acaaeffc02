/*
 * Encodes and decodes a build-cache unpack-started event behind a one-byte header whose four bits
 * say which of task, id, cacheKey and archiveSize follow. task and id are written as fixed longs,
 * cacheKey through the string table, and archiveSize as a positive variable-length long. The typed
 * methods start a fresh table or list per call, and the overridden entry points cast and forward
 * to them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheUnpackStartedSerializer extends BaseKryoSerializer {

    public BuildCacheUnpackStarted_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildCacheUnpackStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildCacheUnpackStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // cacheKey is tested with isNonEmpty, so an empty key costs no payload and reads back as
        // "". The two longs and archiveSize are tested with isNonZero and read back as 0 when
        // skipped.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.task), ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.cacheKey), ValueWriter.isNonZero(event.archiveSize)), out);
        if(HeaderBits.isBitClear(header, 0)) { ValueWriter.writeLong(event.task, out); }
        if(HeaderBits.isBitClear(header, 1)) { ValueWriter.writeLong(event.id, out); }
        if(HeaderBits.isBitClear(header, 2)) { ValueWriter.writeString(event.cacheKey, out, visitedStrings); }
        if(HeaderBits.isBitClear(header, 3)) { ValueWriter.writeVarLongPositive(event.archiveSize, out); }
    }

    /**
     * Reads must run in the same order as the writes above, bit 0 to bit 3, because each present
     * field is taken straight from the stream with no tag of its own.
     */
    public static BuildCacheUnpackStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        long task = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        long id = HeaderBits.isBitClear(header, 1) ? ValueReader.readLong(in) : 0;
        String cacheKey = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";
        long archiveSize = HeaderBits.isBitClear(header, 3) ? ValueReader.readVarLongPositive(in) : 0;
        return new BuildCacheUnpackStarted_1_0(task, id, cacheKey, archiveSize);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildCacheUnpackStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
