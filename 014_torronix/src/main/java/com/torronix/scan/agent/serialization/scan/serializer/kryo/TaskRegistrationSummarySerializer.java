/*
 * Encodes a task registration summary event as the taskCount value alone. It is written directly
 * with no flags byte or presence check, so the count is always part of the encoding, and the
 * string map is not used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationSummary_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistrationSummarySerializer extends EventSerializer<TaskRegistrationSummary_1_0> {

    @Override
    public void write( TaskRegistrationSummary_1_0 value, ScanOutputStream kout ) {
        writeRegistrationSummary( value, kout, new HashMap<>() );
    }

    public static void writeRegistrationSummary( TaskRegistrationSummary_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings ) {
        KryoWriter.write( event.taskCount, out );
    }
}
