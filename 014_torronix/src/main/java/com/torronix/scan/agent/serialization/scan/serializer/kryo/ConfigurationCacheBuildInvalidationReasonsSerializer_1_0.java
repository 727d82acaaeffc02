/*
 * Writes the invalidation reasons of one build: a two-bit mask, then the build path string and the
 * list of reason strings, each only when its bit is set. It keeps no reference map of its own.
 * Every string goes through the map the caller passes, so strings from several builds in one event
 * share that map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheBuildInvalidationReasons_1_0;

import java.util.List;
import java.util.Map;

public class ConfigurationCacheBuildInvalidationReasonsSerializer_1_0 {

    static void write(ConfigurationCacheBuildInvalidationReasons_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.buildPath), KryoFields.hasValue(event.invalidationReasons));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.writeString(event.buildPath, output, referenceMap);
        }
        if (Flags.isSet(notNullMask, 1)) {
            writeInvalidationReasons(event.invalidationReasons, output, referenceMap);
        }
    }

    /**
     * Writes the size first, then each reason through writeString with the shared map, in list
     * order.
     */
    private static void writeInvalidationReasons(List<? extends String> invalidationReasons, ScanOutputStream output, Map<String, Integer> referenceMap) {
        KryoFields.write(invalidationReasons.size(), output);
        for (String invalidationReason : invalidationReasons) {
            KryoFields.writeString(invalidationReason, output, referenceMap);
        }
    }

}
