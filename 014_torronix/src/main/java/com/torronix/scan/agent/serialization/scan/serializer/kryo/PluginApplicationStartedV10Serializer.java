/*
 * Writes a PluginApplicationStarted_1_0 event as a flag header followed by eight fields. Six of
 * them are strings written through writeString with one map shared across the event, while id and
 * codeSourceType use KryoWriter.write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginApplicationStartedV10Serializer extends EventSerializer<PluginApplicationStarted_1_0> {
    @Override
    public void write(PluginApplicationStarted_1_0 event, ScanOutputStream out) {
        // A new map per call keeps string entries scoped to this one event; writeEvent takes the
        // map as a parameter so a caller can share one map across events.
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PluginApplicationStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // targetPath, inferredVersion and inferredId use nullableFlagOf and the others use flagOf.
        // The argument order fixes bits 0 to 7 and must match the isSet checks below.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.targetType), KryoWriter.nullableFlagOf(event.targetPath), KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.pluginClassName), KryoWriter.nullableFlagOf(event.inferredVersion), KryoWriter.nullableFlagOf(event.inferredId), KryoWriter.flagOf(event.codeSourceType)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.targetType, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.targetPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 3)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 4)) KryoWriter.writeString(event.pluginClassName, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 5)) KryoWriter.writeString(event.inferredVersion, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 6)) KryoWriter.writeString(event.inferredId, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 7)) KryoWriter.write(event.codeSourceType, out);
    }
}
