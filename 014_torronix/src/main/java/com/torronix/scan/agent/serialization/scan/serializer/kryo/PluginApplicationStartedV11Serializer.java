/*
 * Writes a PluginApplicationStarted_1_1 event with the same eight fields and bit order as the 1_0
 * layout, plus a parent reference at bit 8. The strings share one map for the event, and parent is
 * written by IdentityWriter.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class PluginApplicationStartedV11Serializer extends EventSerializer<PluginApplicationStarted_1_1> {
    @Override
    public void write(PluginApplicationStarted_1_1 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PluginApplicationStarted_1_1 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Nine flags are combined here, so bit 8 is in use; the header is a short, and writeFlags
        // returns it for the isSet checks that follow.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.targetType), KryoWriter.nullableFlagOf(event.targetPath), KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.pluginClassName), KryoWriter.nullableFlagOf(event.inferredVersion), KryoWriter.nullableFlagOf(event.inferredId), KryoWriter.flagOf(event.codeSourceType), KryoWriter.nullableFlagOf(event.parent)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.targetType, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.targetPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 3)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 4)) KryoWriter.writeString(event.pluginClassName, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 5)) KryoWriter.writeString(event.inferredVersion, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 6)) KryoWriter.writeString(event.inferredId, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 7)) KryoWriter.write(event.codeSourceType, out);
        // parent is nullable and goes through IdentityWriter rather than KryoWriter. It is written
        // last so that bits 0 to 7 keep their 1_0 positions.
        if (BitFlags.isSet(flags, 8)) IdentityWriter.write(event.parent, out);
    }
}
