/*
 * Encodes and decodes the first version of the build-finished event, whose only field is an
 * optional failure held as a whole exception tree. A one-byte header decides whether
 * ExceptionTreeSerializer writes or reads that tree. The typed methods supply a fresh string
 * table, and the overrides cast and forward.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildFinished_1_0Serializer extends BaseKryoSerializer {

    public BuildFinished_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isPresent(event.failure)), out);
        // The tree writer gets this event's visitedStrings map, so strings inside the failure use
        // the same table as the caller of writeFields.
        if(HeaderBits.isBitClear(header, 0)) { ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings); }
    }

    public static BuildFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // A set bit means no failure was recorded, and the event is rebuilt with a null failure
        // without touching the stream.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(header, 0) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new BuildFinished_1_0(failure);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
