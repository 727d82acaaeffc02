/*
 * Reads and writes a daemon status event made of four numbers, each written as a positive
 * variable-length value and only when non-zero. One header byte says which of startTime,
 * buildNumber, numberOfRunningDaemons and idleTimeout follow. readEvent and writeEvent supply a
 * fresh string table to the static WithStrings methods, and serialize and deserialize cast and
 * delegate to them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class DaemonState1_0Serializer extends BaseKryoSerializer {

    public DaemonState_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(DaemonState_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    /**
     * Each field's bit is clear only where it is followed by a value. For example, with startTime
     * 1000 and the other three at 0, only the header and one varlong are written, and read
     * restores the other three as 0.
     */
    public static void writeEventWithStrings(DaemonState_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isNonZero(event.startTime),
            isNonZero(event.buildNumber),
            isNonZero(event.numberOfRunningDaemons),
            isNonZero(event.idleTimeout)
        ), out);

        if (isBitClear(header, 0)) {
            // Times are longs and use the varlong form, while the two counts are ints and use the
            // varint form. Read must pair each field with the matching width.
            writeVarLongPositive(event.startTime, out);
        }
        if (isBitClear(header, 1)) {
            writeVarIntPositive(event.buildNumber, out);
        }
        if (isBitClear(header, 2)) {
            writeVarIntPositive(event.numberOfRunningDaemons, out);
        }
        if (isBitClear(header, 3)) {
            writeVarLongPositive(event.idleTimeout, out);
        }
    }

    /**
     * Values are read in the same order as written, bits 0 to 3. Any field whose bit is set
     * becomes 0 or 0L.
     */
    public static DaemonState_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = readByte(in);

        long startTime = isBitClear(header, 0) ? readVarLongPositive(in) : 0L;
        int buildNumber = isBitClear(header, 1) ? readVarIntPositive(in) : 0;
        int numberOfRunningDaemons = isBitClear(header, 2) ? readVarIntPositive(in) : 0;
        long idleTimeout = isBitClear(header, 3) ? readVarLongPositive(in) : 0L;

        return new DaemonState_1_0(startTime, buildNumber, numberOfRunningDaemons, idleTimeout);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Casts to DaemonState_1_0, so a value of any other type fails with ClassCastException.
        writeEvent((DaemonState_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
