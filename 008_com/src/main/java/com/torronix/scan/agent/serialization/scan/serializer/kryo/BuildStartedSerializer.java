/*
 * Encodes and decodes the build-started event, which has no fields. Both directions touch no bytes
 * of the stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildStartedSerializer extends BaseKryoSerializer {

    public BuildStarted_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    /**
     * Writes nothing, so a build-started event adds zero bytes beyond whatever framing the caller
     * adds.
     */
    public static void writeFields(BuildStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }

    public static BuildStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Builds a new event without reading, matching the empty write above.
        return new BuildStarted_1_0();
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
