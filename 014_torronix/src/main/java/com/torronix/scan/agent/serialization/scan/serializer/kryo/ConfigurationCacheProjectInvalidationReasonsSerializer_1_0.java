/*
 * Writes the invalidation reasons of one project: a three-bit mask, then the build path, the
 * project path and the reason list, each only when its bit is set. All strings go through the map
 * handed down from the enclosing event. That map is shared with the build entries written in the
 * same event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheProjectInvalidationReasons_1_0;

import java.util.List;
import java.util.Map;

public class ConfigurationCacheProjectInvalidationReasonsSerializer_1_0 {

    static void writeEvent(ConfigurationCacheProjectInvalidationReasons_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.buildPath), KryoFields.hasValue(event.projectPath), KryoFields.hasValue(event.invalidationReasons));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.writeString(event.buildPath, output, referenceMap);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.writeString(event.projectPath, output, referenceMap);
        }
        if (Flags.isSet(notNullMask, 2)) {
            writeInvalidationReasons(event.invalidationReasons, output, referenceMap);
        }
    }

    /**
     * Writes the size first, then each reason string in list order via writeString with the shared
     * map; an empty list leaves just the size 0.
     */
    private static void writeInvalidationReasons(List<? extends String> invalidationReasons, ScanOutputStream output, Map<String, Integer> referenceMap) {
        KryoFields.write(invalidationReasons.size(), output);
        for (String invalidationReason : invalidationReasons) {
            KryoFields.writeString(invalidationReason, output, referenceMap);
        }
    }
}
