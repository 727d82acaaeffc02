/*
 * Writes the file-ref roots event as one map from root type to path: its size, then each entry as
 * the root type followed by its path string. Keys follow KryoWriter.sortedKeys, and no flags byte
 * is written.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class FileRefRootsSerializer extends EventSerializer<FileRefRoots_1_0> {
    @Override
    public void write(FileRefRoots_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(FileRefRoots_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        writeRootPaths(toSerialize.rootPaths, output, sharedStrings);
    }

    private static void writeRootPaths(Map<? extends FileRefRootType_1, ? extends String> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (FileRefRootType_1 key : KryoWriter.sortedKeys(written.keySet())) {
            // The root type is written without the string map; only the path string uses it.
            KryoWriter.write(key, output);
            KryoWriter.write(written.get(key), output, sharedStrings);
        }
    }
}
