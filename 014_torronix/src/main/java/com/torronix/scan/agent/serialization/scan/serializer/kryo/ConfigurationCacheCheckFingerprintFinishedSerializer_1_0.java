/*
 * Writes a finished fingerprint check: a three-bit mask, then the status, the per-build reason
 * list and the per-project reason list, each only when its bit is set. write starts a new
 * reference map for every event and hands it to writeEvent. writeEvent passes that same map down
 * to each nested build and project entry. String references are therefore shared within one event
 * but never between events written through write. writeEvent can also be called directly with a
 * map the caller supplies.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheCheckFingerprintFinished_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheBuildInvalidationReasons_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheProjectInvalidationReasons_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationCacheCheckFingerprintFinishedSerializer_1_0 extends EventSerializer<ConfigurationCacheCheckFingerprintFinished_1_0> {

    @Override
    public void write(ConfigurationCacheCheckFingerprintFinished_1_0 event, ScanOutputStream output) {
        // A fresh HashMap on each call keeps one event's reference state out of the next.
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheCheckFingerprintFinished_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        // Example: with the status and only the project reasons present, bits 0 and 2 are set, so
        // the status is followed directly by the project list.
        short notNullMask = Flags.of(KryoFields.hasValue(event.status), KryoFields.hasValue(event.buildInvalidationReasons), KryoFields.hasValue(event.projectInvalidationReasons));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.write(event.status, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            writeBuildInvalidationReasons(event.buildInvalidationReasons, output, referenceMap);
        }
        if (Flags.isSet(notNullMask, 2)) {
            writeProjectInvalidationReasons(event.projectInvalidationReasons, output, referenceMap);
        }
    }

    /**
     * Writes the size, then hands each entry, in list order, to the build reasons serializer with
     * the same map.
     */
    private static void writeBuildInvalidationReasons(List<? extends ConfigurationCacheBuildInvalidationReasons_1_0> buildInvalidationReasons, ScanOutputStream output, Map<String, Integer> referenceMap) {
        KryoFields.write(buildInvalidationReasons.size(), output);
        for (ConfigurationCacheBuildInvalidationReasons_1_0 buildInvalidationReason : buildInvalidationReasons) {
            ConfigurationCacheBuildInvalidationReasonsSerializer_1_0.write(buildInvalidationReason, output, referenceMap);
        }
    }

    /**
     * Same pattern for project entries, which go through that serializer's writeEvent rather than
     * a write method.
     */
    private static void writeProjectInvalidationReasons(List<? extends ConfigurationCacheProjectInvalidationReasons_1_0> projectInvalidationReasons, ScanOutputStream output, Map<String, Integer> referenceMap) {
        KryoFields.write(projectInvalidationReasons.size(), output);
        for (ConfigurationCacheProjectInvalidationReasons_1_0 projectInvalidationReason : projectInvalidationReasons) {
            ConfigurationCacheProjectInvalidationReasonsSerializer_1_0.writeEvent(projectInvalidationReason, output, referenceMap);
        }
    }

}
