/*
 * Turns a DaemonState_1_1 event into bytes and back. A short bit mask comes first, then only the
 * fields whose mask bit is clear, in a fixed order. serialize and deserialize cast and delegate to
 * the instance methods, which start a fresh strings pool and call the static writeFields and
 * readFields pair. The reader must test the same bit numbers and read the same encodings in the
 * same order as the writer, or every later byte is misread.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DaemonStateSerializer extends BaseKryoSerializer {

    public DaemonState_1_1 readDaemonState(ScanInput input) {
        // A new empty pool is made on each call. This event has no string fields, so the pool is
        // only passed along to fit the shared readFields signature.
        return readFields(input, new ArrayList<String>());
    }

    public void writeDaemonState(DaemonState_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DaemonState_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // writeShort both writes the packed mask and returns it, so the tests below use exactly
        // the bits that went to the stream. Flags are passed in bit order: startTime is bit 0 and
        // singleUse is bit 4.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonZero(event.startTime),
            ValueWriter.isNonZero(event.buildNumber), ValueWriter.isNonZero(event.numberOfRunningDaemons),
            ValueWriter.isNonZero(event.idleTimeout), ValueWriter.isPresent(event.singleUse)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) ValueWriter.writeVarLongPositive(event.startTime, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) ValueWriter.writeVarIntPositive(event.buildNumber, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 2)) ValueWriter.writeVarIntPositive(event.numberOfRunningDaemons, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 3)) ValueWriter.writeVarLongPositive(event.idleTimeout, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 4)) ValueWriter.writeBoolean(event.singleUse, output);
    }

    @SuppressWarnings("unused")
    public static DaemonState_1_1 readFields(ScanInput input, List<String> stringsPool) {
        // The mask is written and read as a short, matching writeFields.
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        long startTime = (HeaderBits.isBitClear(hasFieldBitmask, 0) ? ValueReader.readVarLongPositive(input) : 0);
        // Skipped fields come back as defaults. For example, if bit 1 is not clear, nothing is
        // read for buildNumber and it is 0.
        int buildNumber = (HeaderBits.isBitClear(hasFieldBitmask, 1) ? ValueReader.readVarIntPositive(input) : 0);
        int numberOfRunningDaemons = (HeaderBits.isBitClear(hasFieldBitmask, 2) ? ValueReader.readVarIntPositive(input) : 0);
        // Both longs use the positive varint form, matching writeVarLongPositive. Reading them
        // with readLong would consume a different number of bytes and shift the singleUse read.
        long idleTimeout = (HeaderBits.isBitClear(hasFieldBitmask, 3) ? ValueReader.readVarLongPositive(input) : 0);
        // singleUse is the one nullable field here. When bit 4 is not clear it yields null rather
        // than false, which matches the writer flagging it with isPresent rather than a truth
        // test.
        Boolean singleUse = (HeaderBits.isBitClear(hasFieldBitmask, 4) ? input.readBoolean() : null);
        return new DaemonState_1_1(startTime, buildNumber, numberOfRunningDaemons, idleTimeout, singleUse);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        // The cast throws ClassCastException if any other event type is handed to this serializer.
        writeDaemonState((DaemonState_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDaemonState(input);
    }

}
