/*
 * Converts a ConfigurationResolutionFinished_3_0 event to and from a byte stream. There is no
 * header byte: the id is always written as a long, followed by the result through the 3_0 result
 * codec. readEvent reads the same two parts in that order. The layout matches the 2_0 format
 * except for the result codec used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionFinishedSerializer_3_0 extends BaseKryoSerializer {

    public ConfigurationResolutionFinished_3_0 readData(ScanInput in) {
        return readEvent(in, new ArrayList<>());
    }

    public void writeData(ConfigurationResolutionFinished_3_0 value, ScanOutput out) {
        writeEvent(value, out, new HashMap<>());
    }

    public static void writeEvent(ConfigurationResolutionFinished_3_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Unconditional long id, then the result; the result codec is called without a string
        // table.
        ValueWriter.writeLong(event.id, out);
        ConfigurationResolutionResult3_0Serializer.write(event.result, out);
    }

    public static ConfigurationResolutionFinished_3_0 readEvent(ScanInput in, List<String> visitedStrings) {
        // Reads the id first, then the result, matching writeEvent; the version of the result
        // format comes only from this serializer choosing the 3_0 codec.
        long id = ValueReader.readLong(in);
        ConfigurationResolutionResult_3_0 result = ConfigurationResolutionResult3_0Serializer.read(in);

        return new ConfigurationResolutionFinished_3_0(
            id,
            result
        );
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeData((ConfigurationResolutionFinished_3_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readData(kin);
    }

}
