/*
 * Serializes an execution finished event as nothing. write builds a string lookup map and calls
 * writeFields, whose body is empty, so this class adds no bytes for the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.MvnExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ExecutionFinishedSerializer extends AbstractEventSerializer<MvnExecutionFinished_1_0> {
    @Override
    public void write(MvnExecutionFinished_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * Both the event and stringsLookup are ignored here.
     */
    public static void writeFields(MvnExecutionFinished_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // no fields are written for this event
    }
}
