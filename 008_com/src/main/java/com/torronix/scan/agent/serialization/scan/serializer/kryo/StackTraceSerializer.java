/*
 * Writes a StackTrace_1_0 as a positive varint count followed by one long per stack frame id. It
 * reads the list back through ValueReader.readList, which is given a reader for each long. No
 * header byte or string table is used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.List;

public class StackTraceSerializer {

    static void writeEvent(StackTrace_1_0 event, ScanOutput out) {
        writeFrameIds(event.stackFrames, out);
    }

    private static void writeFrameIds(List<? extends Long> values, ScanOutput out) {
        // The count goes before the elements. An empty list writes a count of 0 and no longs.
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    static StackTrace_1_0 readEvent(ScanInput in) {
        List<Long> stackFrames = ValueReader.readList(() -> ValueReader.readLong(in), in);
        return new StackTrace_1_0(
            stackFrames
        );
    }

}
