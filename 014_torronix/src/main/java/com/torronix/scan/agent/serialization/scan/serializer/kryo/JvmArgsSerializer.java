/*
 * Writes the effective JVM arguments as an int count followed by each argument string through the
 * string cache, with no presence flags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.JvmArgs_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JvmArgsSerializer extends EventSerializer<JvmArgs_1_0> {

    @Override
    public void write(final JvmArgs_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final JvmArgs_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        writeValues(event.effective, output, stringCache);
    }
    /**
     * The count comes first so the number of strings is known before them. An empty list writes
     * just a zero count, and a null list would throw on size().
     */
    private static void writeValues(final List<? extends String> values, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        KryoWriter.writeInt(values.size(), output);
        for (String value : values) {
                KryoWriter.writeString(value, output, stringCache);
        }
    }

}
