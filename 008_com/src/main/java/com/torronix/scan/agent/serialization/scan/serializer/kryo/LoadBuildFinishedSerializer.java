/*
 * Encodes the load-build-finished event as a bare long id with no header, and decodes it the same
 * way. A zero id is written like any other.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBuildFinishedSerializer extends BaseKryoSerializer {

    public LoadBuildFinished_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LoadBuildFinished_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LoadBuildFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // This must pair with ValueReader.readLong in readWithStrings, since nothing in the stream
        // marks which encoding was used.
        ValueWriter.writeLong(event.id, out);
    }

    public static LoadBuildFinished_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        long id = ValueReader.readLong(in);
        return new LoadBuildFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LoadBuildFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
