/*
 * Encodes the hardware event as one variable-length positive int holding the processor count, and
 * decodes it back the same way. The typed read and write create empty string tables only to fit
 * the shared static signature. Neither static method uses them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Hardware_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HardwareSerializer extends BaseKryoSerializer {

    public Hardware_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(Hardware_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(Hardware_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count goes out through writeVarIntPositive, so readWithStrings must use
        // readVarIntPositive or every later value in the stream is misread.
        ValueWriter.writeVarIntPositive(event.numProcessors, out);
    }

    public static Hardware_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        int numProcessors = ValueReader.readVarIntPositive(in);
        return new Hardware_1_0(numProcessors);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((Hardware_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
