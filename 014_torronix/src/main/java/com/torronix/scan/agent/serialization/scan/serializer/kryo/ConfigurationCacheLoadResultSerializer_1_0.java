/*
 * Writes a load result nested inside a finished load event: a two-bit mask, the cache entry size,
 * then the origin build invocation id string through the caller's reference map. The size goes
 * through writeCompact rather than the write used for other numbers here, so a reader must decode
 * it the same way.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheLoadResult_1_0;

import java.util.Map;

public class ConfigurationCacheLoadResultSerializer_1_0 {

    static void writeEvent(ConfigurationCacheLoadResult_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        short notNullMask = Flags.of(KryoFields.hasValue(event.cacheEntrySize), KryoFields.isNotNull(event.originBuildInvocationId));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.writeCompact(event.cacheEntrySize, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.writeString(event.originBuildInvocationId, output, referenceMap);
        }
    }

}
