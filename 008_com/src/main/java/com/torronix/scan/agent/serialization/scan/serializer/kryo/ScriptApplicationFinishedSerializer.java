/*
 * Moves a ScriptApplicationFinished_1_0 event through the stream as a single long id, without a
 * header byte. The generic serialize and deserialize cast and call writeEvent and readEvent. These
 * create a per-event string table and delegate to the static writeFields and readFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptApplicationFinishedSerializer extends BaseKryoSerializer {

    public ScriptApplicationFinished_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ScriptApplicationFinished_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ScriptApplicationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The id is always written, even when it is zero, and the string table is never used.
        ValueWriter.writeLong(event.id, out);
    }

    public static ScriptApplicationFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Reads exactly one long, matching writeFields, and wraps it in a new event.
        long id = ValueReader.readLong(in);
        return new ScriptApplicationFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Throws a ClassCastException if the value is not a ScriptApplicationFinished_1_0.
        writeEvent((ScriptApplicationFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
