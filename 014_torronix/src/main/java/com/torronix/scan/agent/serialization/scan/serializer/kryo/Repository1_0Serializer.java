/*
 * Serializes a Repository_1_0 event: presence flags over id, type, name and properties (bits 0 to
 * 3), then each present field in bit order. type, name, the property keys and the ValueWriter
 * values all share the per-event visitedStrings map. id is written without it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;

import java.util.HashMap;
import java.util.Map;

public class Repository1_0Serializer extends EventSerializer<Repository_1_0> {

    @Override
    public void write(Repository_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(Repository_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.id),
                KryoWriter.presence(event.type),
                KryoWriter.presence(event.name),
                KryoWriter.presence(event.properties)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.type, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeProperties(event.properties, out, visitedStrings);
        }
    }

    /**
     * Writes values.size() first, then for each key from KryoWriter.sortedKeys the key string
     * followed directly by its value. For a two-entry map the stream holds 2, key, value, key,
     * value. The count only lines up if sortedKeys yields exactly the map's keys.
     */
    private static void writeProperties(Map<? extends String, ? extends Object> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeInt(values.size(), out);
        for (String key : KryoWriter.sortedKeys(values.keySet())) {
            KryoWriter.writeString(key, out, visitedStrings);
            ValueWriter.writeValue(values.get(key), out, visitedStrings);
        }
    }

}
