/*
 * Writes a finished configuration cache store: a two-bit mask, then the store result and the
 * failure id as a long, each only when its bit is set. The result serializer is called with the
 * output alone, so the reference map that write creates reaches no nested call here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationCacheStoreFinishedSerializer_1_1 extends EventSerializer<ConfigurationCacheStoreFinished_1_1> {

    @Override
    public void write(ConfigurationCacheStoreFinished_1_1 event, ScanOutputStream output) {
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheStoreFinished_1_1 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        short notNullMask = Flags.of(KryoFields.isNotNull(event.result), KryoFields.isNotNull(event.failureId));
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            ConfigurationCacheStoreResultSerializer_1_0.write(event.result, output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.write(event.failureId.longValue(), output);
        }
    }

}
