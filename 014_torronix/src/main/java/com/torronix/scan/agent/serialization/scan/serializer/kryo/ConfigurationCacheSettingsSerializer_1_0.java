/*
 * Writes the configuration cache setting as a one-bit mask and nothing else. The value returned by
 * writeFlags is dropped because no field follows that would be tested against it. write still
 * creates a new reference map for each event, although writeEvent never uses it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationCacheSettingsSerializer_1_0 extends EventSerializer<ConfigurationCacheSettings_1_0> {

    @Override
    public void write(ConfigurationCacheSettings_1_0 event, ScanOutputStream output) {
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheSettings_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        // the setting is carried by its bit in the mask alone
        short notNullMask = Flags.of(KryoFields.hasValue(event.configurationCache));
        KryoFields.writeFlags(notNullMask, output);
    }

}
