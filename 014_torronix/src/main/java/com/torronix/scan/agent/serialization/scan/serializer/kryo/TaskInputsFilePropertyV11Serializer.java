/*
 * Encodes the 1.1 form of the task input file-property event: a flags byte for id, attributes,
 * hash and roots, then each present field in bit order. The layout is the same as in the 1.0
 * serializer, except that bit 1 carries a list of attribute strings instead of a single
 * normalization string. Lists are written as a count followed by their elements, and attribute
 * strings use writeString with the map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFilePropertyV11Serializer
    extends EventSerializer<TaskInputsFileProperty_1_1> {

    @Override
    public void write(TaskInputsFileProperty_1_1 value, ScanOutputStream kout) {
        writeFileProperty(value, kout, new HashMap<>());
    }

    public static void writeFileProperty(TaskInputsFileProperty_1_1 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.hasValue(event.attributes),
            KryoWriter.hasValue(event.hash), KryoWriter.hasValue(event.roots)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeAttributes(event.attributes, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(event.hash, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeRoots(event.roots, out);
        }
    }

    /**
     * Every attribute goes through the same knownStrings map that the rest of this event uses.
     */
    private static void writeAttributes(List<? extends String> attributes, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(attributes.size(), out);
        for (String attribute : attributes) {
            KryoWriter.writeString(attribute, out, knownStrings);
        }
    }

    /**
     * Roots are Long values written one by one after their count, and the string map plays no
     * part.
     */
    private static void writeRoots(List<? extends Long> roots, ScanOutputStream out) {
        KryoWriter.write(roots.size(), out);
        for (Long root : roots) {
            KryoWriter.write(root, out);
        }
    }
}
