/*
 * Writes a task-action-started event as a two-bit presence header and then whichever of its two
 * long ids are present. write() supplies a fresh map that this event never passes on.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskActionStartedSerializer
    extends EventSerializer<TaskActionStarted_1_0> {

    @Override
    public void write(TaskActionStarted_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskActionStarted_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.taskId));
        // Bit 0 id, bit 1 taskId. Example: only taskId present gives a header with bit 1 set, then
        // one long.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            // The task id follows the action id whenever both are present, so the order here fixes
            // which long a reader sees first.
            SerializationSupport.writeLong(event.taskId, stream);
        }

    }

}
