/*
 * Writes a PluginApplicationFinished_1_0 event as its id alone. Unlike the flagged serializers, no
 * flag header comes before it, so the id is always written.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PluginApplicationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginApplicationFinishedV10Serializer extends EventSerializer<PluginApplicationFinished_1_0> {
    @Override
    public void write(PluginApplicationFinished_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PluginApplicationFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Nothing here is conditional: the output is the id and nothing else.
        KryoWriter.write(event.id, out);
    }
}
