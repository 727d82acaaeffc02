/*
 * Serializes an isolated-projects settings event as a flags header and nothing more: the single
 * boolean rides in the presence bit built from event.isolatedProjects, so no value bytes follow
 * the header.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.IsolatedProjectsSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class IsolatedProjectsSettingsSerializer extends EventSerializer<IsolatedProjectsSettings_1_0> {

    @Override
    public void write(final IsolatedProjectsSettings_1_0 object, final ScanOutputStream output) {
        // Each top-level write starts with a new empty map; the static method can also be called
        // directly with a map the caller already holds.
        writeIsolatedProjectsSettings(object, output, new HashMap<String, Integer>());
    }

    public static void writeIsolatedProjectsSettings(final IsolatedProjectsSettings_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // The boolean value is carried entirely by its flag bit
        KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.isolatedProjects)
                ),
        output
        );
    }

}
