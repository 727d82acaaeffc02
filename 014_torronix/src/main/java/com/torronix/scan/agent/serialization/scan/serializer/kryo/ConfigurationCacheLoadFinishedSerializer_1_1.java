/*
 * Writes a finished configuration cache load with two optional parts, result first and then the
 * failure id. The load result is delegated to ConfigurationCacheLoadResultSerializer_1_0 with this
 * event's reference map, and the failure id is written as a long. Each part is written only when
 * its bit is set, and write gives every event its own new map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationCacheLoadFinishedSerializer_1_1 extends EventSerializer<ConfigurationCacheLoadFinished_1_1> {

    @Override
    public void write(ConfigurationCacheLoadFinished_1_1 event, ScanOutputStream output) {
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheLoadFinished_1_1 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        short notNullMask = Flags.of(KryoFields.isNotNull(event.result), KryoFields.isNotNull(event.failureId));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            ConfigurationCacheLoadResultSerializer_1_0.writeEvent(event.result, output, referenceMap);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.write(event.failureId.longValue(), output);
        }
    }

}
