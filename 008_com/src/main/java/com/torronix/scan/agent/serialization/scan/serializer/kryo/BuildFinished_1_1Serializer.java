/*
 * Encodes and decodes the later build-finished event, which refers to a failure by a long id
 * instead of embedding an exception tree. One header byte says whether that id follows. The typed
 * methods and overridden entry points work as in the other serializers here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildFinished_1_1Serializer extends BaseKryoSerializer {

    public BuildFinished_1_1 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildFinished_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // isPresent decides on the boxed failureId, so a null id writes only the header byte,
        // while an id of 0 is still written in full.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isPresent(event.failureId)), out);
        if(HeaderBits.isBitClear(header, 0)) { ValueWriter.writeLong(event.failureId, out); }
    }

    public static BuildFinished_1_1 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // A set bit yields null, not 0, keeping "no failure" distinct from a failure whose id is
        // 0.
        Long failureId = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : null;
        return new BuildFinished_1_1(failureId);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildFinished_1_1) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
