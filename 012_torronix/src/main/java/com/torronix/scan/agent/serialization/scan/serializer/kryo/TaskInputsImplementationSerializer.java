/*
 * Writes a TaskInputsImplementation_1_0 as a one-byte presence mask followed by only the fields
 * present. The instance write method starts a fresh visitedStrings map for each value, while the
 * static method lets a caller pass its own map. The id and the class loader hash are written
 * without that map, the action class loader hashes are written as byte arrays, and only the action
 * class names go through visitedStrings.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsImplementation_1_0;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.isSet;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.pack;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeBytes;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeFlags;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeList;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeString;

public class TaskInputsImplementationSerializer extends KryoSerializer<TaskInputsImplementation_1_0> {

    @Override
    public void write(TaskInputsImplementation_1_0 value, ScanOutput kout) {
        // A fresh map per value means repeated strings are shared only within this one value.
        writeTaskInputs(value, kout, new HashMap<>());
    }

    public static void writeTaskInputs(TaskInputsImplementation_1_0 event, ScanOutput out, final Map<String, Integer> visitedStrings) {
        // One bit per field; only fields with content are written.
        short flags = pack(
            isNotEmpty(event.id),
            isNotNull(event.classLoaderHash),
            isNotEmpty(event.actionClassLoaderHashes),
            isNotEmpty(event.actionClassNames)
        );
        // The four fields use bits 0 to 3 in pack-argument order; the checks below test the value
        // writeFlags returns.
        flags = writeFlags((byte) flags, out);

        // id and classLoaderHash bypass visitedStrings, so repeats of them are always written in
        // full.
        if (isSet(flags, 0)) writeString(event.id, out);
        if (isSet(flags, 1)) writeString(event.classLoaderHash, out);
        // Each class loader hash is a byte array, written element by element through writeList.
        if (isSet(flags, 2)) writeList(event.actionClassLoaderHashes, (Consumer<byte[]> & Serializable) v -> writeBytes(v, out), out);
        if (isSet(flags, 3)) writeStringList(event.actionClassNames, out, visitedStrings);
    }

    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count comes first, then each class name through visitedStrings.
        writeInt(values.size(), out);
        for (String v : values) {
            writeString(v, out, visitedStrings);
        }
    }

}
