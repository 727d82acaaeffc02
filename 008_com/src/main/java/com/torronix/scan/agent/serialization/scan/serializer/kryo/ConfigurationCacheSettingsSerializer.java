/*
 * Serializes ConfigurationCacheSettings_1_0, whose single boolean is carried entirely by the
 * header byte, with no payload after it. serialize and deserialize route the untyped
 * BaseKryoSerializer calls to write and readValue. Those in turn start fresh string tables for the
 * static methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationCacheSettingsSerializer extends BaseKryoSerializer {
    public ConfigurationCacheSettings_1_0 readValue(ScanInput kin) {
        return readWithStrings(kin, new ArrayList<>());
    }

    public void write(ConfigurationCacheSettings_1_0 value, ScanOutput kout) {
        writeWithStrings(value, kout, new HashMap<>());
    }

    public static void writeWithStrings(ConfigurationCacheSettings_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A true configurationCache becomes a clear bit 0 and a false one a set bit, so the whole
        // value is one byte, either 0 or 1.
        ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isTrue(event.configurationCache)),
            out);
    }

    public static ConfigurationCacheSettings_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // A clear bit 0 means true, and no further bytes are read for this value.
        boolean configurationCache = HeaderBits.isBitClear(header, 0);
        return new ConfigurationCacheSettings_1_0(configurationCache);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Any object that is not a ConfigurationCacheSettings_1_0 fails this cast with
        // ClassCastException.
        this.write((ConfigurationCacheSettings_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return this.readValue(kin);
    }
}
