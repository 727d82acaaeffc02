/*
 * Handles SettingsEvaluated_1_0, an event with no serialized data: writeFields emits no bytes and
 * readFields consumes none, returning a new instance on each call. serialize and deserialize still
 * cast and route through writeEvent and readEvent like the other event serializers, so the string
 * table those two create goes unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.SettingsEvaluated_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsEvaluatedSerializer extends BaseKryoSerializer {

    public SettingsEvaluated_1_0 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(SettingsEvaluated_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(SettingsEvaluated_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) { /* nothing to write */ }

    /**
     * Nothing is read, so the stream position is left unchanged and the visitedStrings argument is
     * ignored.
     */
    public static SettingsEvaluated_1_0 readFields(ScanInput in, List<String> visitedStrings) { return new SettingsEvaluated_1_0(); }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((SettingsEvaluated_1_0) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
