/*
 * Reads and writes a ScriptCompilationFinished_1_0 event as nothing more than its long id, with no
 * presence header. serialize and deserialize cast and forward to writeEvent and readEvent, which
 * build a fresh string table and call the static writeFields and readFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptCompilationFinishedSerializer extends BaseKryoSerializer {

    public ScriptCompilationFinished_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ScriptCompilationFinished_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ScriptCompilationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The id is written unconditionally; the passed string table is left unused.
        ValueWriter.writeLong(event.id, out);
    }

    public static ScriptCompilationFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Consumes exactly the one long that writeFields produced.
        long id = ValueReader.readLong(in);
        return new ScriptCompilationFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Any other event type passed here raises a ClassCastException.
        writeEvent((ScriptCompilationFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
