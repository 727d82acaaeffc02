/*
 * Encodes a task realization finished event as its id alone, written unconditionally with no flags
 * byte; the string map that write creates is never used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskRealizationFinishedSerializer extends EventSerializer<TaskRealizationFinished_1_0> {

    @Override
    public void write( TaskRealizationFinished_1_0 value, ScanOutputStream kout ) {
        writeRealizationFinished( value, kout, new HashMap<>() );
    }

    public static void writeRealizationFinished(TaskRealizationFinished_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write( event.id, out );
    }
}
