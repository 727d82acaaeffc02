/*
 * Encodes a task registration finished event as its id alone, with no flags byte and no presence
 * check; the new string map that write creates is not used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistrationFinishedSerializer extends EventSerializer<TaskRegistrationFinished_1_0> {

    @Override
    public void write( TaskRegistrationFinished_1_0 value, ScanOutputStream kout ) {
        writeRegistrationFinished( value, kout, new HashMap<>() );
    }

    public static void writeRegistrationFinished(TaskRegistrationFinished_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write( event.id, out );
    }
}
