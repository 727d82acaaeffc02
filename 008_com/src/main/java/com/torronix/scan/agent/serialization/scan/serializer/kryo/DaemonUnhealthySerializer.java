/*
 * Serializes a DaemonUnhealthy_1_0 event as its single reason string, with no field mask, and
 * reads it back the same way. The public entry points give each call an empty strings pool, while
 * the static pair lets a caller pass its own pool.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DaemonUnhealthySerializer extends BaseKryoSerializer {

    public DaemonUnhealthy_1_0 readDaemonUnhealthy(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDaemonUnhealthy(DaemonUnhealthy_1_0 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DaemonUnhealthy_1_0 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // Write all fields
        ValueWriter.writeString(event.reason, output, stringsPool);
    }

    public static DaemonUnhealthy_1_0 readFields(ScanInput input, List<String> stringsPool) {
        // With no mask in front, the reason is read unconditionally, mirroring writeFields, which
        // always writes it.
        String reason = ValueReader.readString(input, stringsPool);
        return new DaemonUnhealthy_1_0(reason);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDaemonUnhealthy((DaemonUnhealthy_1_0)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDaemonUnhealthy(input);
    }

}
