/*
 * Converts the GradleLoaded event, which has no fields, to and from the scan stream. Writing emits
 * no bytes, and reading builds a new empty event without consuming any input. The typed read and
 * write pass fresh string tables to the static pair, and serialize and deserialize cast and
 * forward to them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.GradleLoaded_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GradleLoadedSerializer extends BaseKryoSerializer {

    public GradleLoaded_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(GradleLoaded_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    /**
     * Writes nothing and leaves the string table untouched, so readWithStrings must also read
     * nothing.
     */
    public static void writeWithStrings(GradleLoaded_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }

    public static GradleLoaded_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        return new GradleLoaded_1_0();
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((GradleLoaded_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
