/*
 * Writes a TaskInputsFilePropertyRootChild_1_0 as a flags byte, then name, hash and parent for
 * each set bit. It is not an EventSerializer and makes no map of its own.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;

import java.util.Map;

public class TaskInputsFilePropertyRootChildSerializer {
    /**
     * Package-private and static, it takes visitedStrings from its caller, so name shares that
     * caller's map. Bits: name 0, hash 1, parent 2.
     */
    static void writeEvent(TaskInputsFilePropertyRootChild_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.name), KryoWriter.isNonNull(event.hash), KryoWriter.isNonNull(event.parent)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.writeString(event.name, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            KryoWriter.write(event.hash, out);
        }

        // parent is unboxed with intValue only after bit 2 is checked.
        if (BitFlags.isSet((short) flags, 2)) {
            KryoWriter.write(event.parent.intValue(), out);
        }

    }
}
