/*
 * Encodes the load-projects-finished event as a bare long id with no header, and decodes it the
 * same way. A zero id is still written in full, and the typed read and write supply string tables
 * that go unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadProjectsFinishedSerializer extends BaseKryoSerializer {

    public LoadProjectsFinished_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LoadProjectsFinished_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LoadProjectsFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // This must pair with ValueReader.readLong in readWithStrings.
        ValueWriter.writeLong(event.id, out);
    }

    public static LoadProjectsFinished_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        long id = ValueReader.readLong(in);
        return new LoadProjectsFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LoadProjectsFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
