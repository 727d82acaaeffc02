/*
 * Writes and reads an event holding only a task id, as a single long with no header byte, so a
 * zero task still takes space in the stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsSnapshottingStartedSerializer extends BaseKryoSerializer {


    /**
     * read still starts a fresh string list so that the call matches the readFields signature.
     */
    public TaskInputsSnapshottingStarted_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsSnapshottingStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsSnapshottingStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    // single field, written without a header byte
    public static void writeFields(TaskInputsSnapshottingStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.task, out);
    }

    public static TaskInputsSnapshottingStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        // The long is read unconditionally because writeFields never emits a header or skip flag;
        // adding one on only one side would misalign everything read after this event.
        long task = ValueReader.readLong(in);
        return new TaskInputsSnapshottingStarted_1_0(task);
    }

}
