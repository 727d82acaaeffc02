/*
 * Encodes one task input file-property root event. It writes a flags byte that marks which of id,
 * rootHash and children are present. After it come the id, the file reference, the rootHash and
 * the children, in that fixed order. writeRoot is public and static and takes the string map as a
 * parameter, so a caller can pass its own map, while write always starts a new one. Each child is
 * passed to TaskInputsFilePropertyRootChildSerializer together with that same map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFilePropertyRootSerializer
    extends EventSerializer<TaskInputsFilePropertyRoot_1_0> {

    @Override
    public void write(TaskInputsFilePropertyRoot_1_0 value, ScanOutputStream kout) {
        writeRoot(value, kout, new HashMap<>());
    }

    public static void writeRoot(TaskInputsFilePropertyRoot_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // one presence bit per optional field; only fields whose bit is set are written
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.rootHash),
            KryoWriter.isNotNull(event.children)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        // The file reference has no presence bit and is written every time, so in every encoding
        // it sits between the id and the rootHash.
        FileRefWriter.writeFields(event.file, out, knownStrings);
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(event.rootHash, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            writeChildren(event.children, out, knownStrings);
        }
    }

    /**
     * Writes the element count, then each child in list order.
     */
    private static void writeChildren(List<? extends TaskInputsFilePropertyRootChild_1_0> children, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(children.size(), out);
        for (TaskInputsFilePropertyRootChild_1_0 child : children) {
            TaskInputsFilePropertyRootChildSerializer.writeEvent(child, out, knownStrings);
        }
    }
}
