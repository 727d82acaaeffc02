/*
 * Writes and reads a pack-finished event as one flag byte followed by only the fields whose bit is
 * clear, in a fixed order: id as a long, archive size and entry count as positive var-longs, then
 * the failure as an exception tree. The Kryo-facing serialize and deserialize cast and delegate to
 * writeEvent and readEvent. Those two create a fresh string table and call the static field
 * methods. The static methods take the table as a parameter so a caller can share one across
 * several writes or reads, and the failure tree is written with that same table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCachePackFinishedSerializer extends BaseKryoSerializer {

    public BuildCachePackFinished_1_0 readEvent(ScanInput in) {
        return readEventFields(in, new ArrayList<>());
    }

    public void writeEvent(BuildCachePackFinished_1_0 event, ScanOutput out) {
        writeEventFields(event, out, new HashMap<>());
    }

    /**
     * The header byte returned by writeByte is tested bit by bit below. Each write happens only
     * for a clear bit, in the same order the reader consumes them, so reordering any block shifts
     * every later field on the read side.
     */
    public static void writeEventFields(BuildCachePackFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte headerBitsB = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.archiveSize),
            ValueWriter.isPresent(event.archiveEntryCount),
            ValueWriter.isPresent(event.failure)
        ), out);
        if (HeaderBits.isBitClear(headerBitsB, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 1)) {
            // This is written as a positive var-long and must stay paired with
            // ValueReader.readVarLongPositive on the read side.
            ValueWriter.writeVarLongPositive(event.archiveSize, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 2)) {
            ValueWriter.writeVarLongPositive(event.archiveEntryCount, out);
        }
        if (HeaderBits.isBitClear(headerBitsB, 3)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static BuildCachePackFinished_1_0 readEventFields(ScanInput in, List<String> visitedStrings) {
        byte headerBitsB = ValueReader.readByte(in);
        // Fields whose bit is set are not in the stream and take defaults: 0 for id, and null for
        // the boxed values and the failure. A zero id therefore comes back as 0 whether or not it
        // was written.
        long id = HeaderBits.isBitClear(headerBitsB, 0) ? ValueReader.readLong(in) : 0;
        Long archiveSize = HeaderBits.isBitClear(headerBitsB, 1) ? ValueReader.readVarLongPositive(in) : null;
        Long archiveEntryCount = HeaderBits.isBitClear(headerBitsB, 2) ? ValueReader.readVarLongPositive(in) : null;
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(headerBitsB, 3) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new BuildCachePackFinished_1_0(id, archiveSize, archiveEntryCount, failure);
    }

    @Override
    public void serialize(Object event, ScanOutput out) {
        // The cast throws ClassCastException if an event of another type is passed in.
        this.writeEvent((BuildCachePackFinished_1_0) event, out);
    }

    @Override
    public Object deserialize(ScanInput scanInput) {
        return readEvent(scanInput);
    }
}
