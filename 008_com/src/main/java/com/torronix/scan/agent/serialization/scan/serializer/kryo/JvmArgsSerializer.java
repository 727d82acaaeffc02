/*
 * Encodes the effective JVM argument list as an element count followed by each string, with every
 * string written through the shared visitedStrings table, and decodes it into a new JvmArgs event.
 * writeValues builds the count-then-items layout by hand, while the reader relies on
 * ValueReader.readList to consume it. The two sides must therefore agree on that layout.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.JvmArgs_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JvmArgsSerializer extends BaseKryoSerializer {

    public JvmArgs_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(JvmArgs_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(JvmArgs_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeValues(event.effective, out, visitedStrings);
    }

    /**
     * An empty list writes only a count of zero and no strings.
     */
    private static void writeValues(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    public static JvmArgs_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        // The lambda is called once per element and passes the same visitedStrings list to every
        // readString call.
        List<String> effective = ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in);
        return new JvmArgs_1_0(effective);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((JvmArgs_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
