/*
 * Writes a file reference as a flags byte for root and path, then the present values, root first.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.Map;

public class FileRefWriter {
    /**
     * Package-private and without a write method, so it has no standalone entry point and takes
     * its string map from the caller.
     */
    static void writeFields(FileRef_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.root),
            KryoWriter.hasValue(toSerialize.path)
        ), output);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.root, output);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.path, output, sharedStrings);
        }
    }
}
