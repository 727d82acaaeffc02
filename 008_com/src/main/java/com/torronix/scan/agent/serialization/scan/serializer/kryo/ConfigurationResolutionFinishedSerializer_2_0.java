/*
 * Converts a ConfigurationResolutionFinished_2_0 event to and from a byte stream. There is no
 * header byte: the id is always written as a long, followed by the result in the 2_0 result
 * format. readEvent reads the same two parts in the same order, and the result codec is called
 * without a string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_2_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionFinishedSerializer_2_0 extends BaseKryoSerializer {

    public ConfigurationResolutionFinished_2_0 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    public void writeData(ConfigurationResolutionFinished_2_0 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    public static void writeEvent(ConfigurationResolutionFinished_2_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The id is written even when it is zero; there is no flag byte to skip it.
        ValueWriter.writeLong(event.id, out);
        ConfigurationResolutionResult2_0Serializer.write(event.result, out);
    }

    public static ConfigurationResolutionFinished_2_0 readEvent(ScanInput in, List<String> visitedStrings) {
        // Reads the id first, then the result, matching the order in writeEvent.
        long id = ValueReader.readLong(in);
        ConfigurationResolutionResult_2_0 result = ConfigurationResolutionResult2_0Serializer.read(in);

        return new ConfigurationResolutionFinished_2_0(
            id,
            result
        );
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionFinished_2_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
