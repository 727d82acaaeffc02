/*
 * Writes a Process_1_0 value as a flag header and up to four fields. It is not an EventSerializer,
 * so callers reach it through its package-private static writeEvent and supply their own map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.resourceusage.Process_1_0;

import java.util.Map;

public class ProcessV10Serializer {
    static void writeEvent(Process_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.name), KryoWriter.nullableFlagOf(event.displayName), KryoWriter.flagOf(event.type)), out);

        // id is flagged with flagOf but written with writeNullable, unlike the plain write used
        // for ids in the other serializers.
        if (BitFlags.isSet(flags, 0)) KryoWriter.writeNullable(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.name, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.displayName, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 3)) KryoWriter.write(event.type, out);
    }
}
