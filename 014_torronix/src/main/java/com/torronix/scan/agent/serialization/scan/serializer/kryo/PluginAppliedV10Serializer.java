/*
 * Writes a PluginApplied_1_0 event as a flag header followed by its fields. Unlike the later
 * plugin events it has no id, so projectPath takes bit 0.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PluginApplied_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginAppliedV10Serializer extends EventSerializer<PluginApplied_1_0> {

    @Override
    public void write(PluginApplied_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PluginApplied_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Bits 0 to 4 follow the argument order: projectPath, pluginClassName, inferredVersion,
        // inferredId, codeSourceType. Only the two inferred values use nullableFlagOf.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.projectPath), KryoWriter.flagOf(event.pluginClassName), KryoWriter.nullableFlagOf(event.inferredVersion), KryoWriter.nullableFlagOf(event.inferredId), KryoWriter.flagOf(event.codeSourceType)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.pluginClassName, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.inferredVersion, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 3)) KryoWriter.writeString(event.inferredId, out, stringDeduplicationMap);
        // codeSourceType is the one field not passed through writeString and the map.
        if (BitFlags.isSet(flags, 4)) KryoWriter.write(event.codeSourceType, out);
    }
}
