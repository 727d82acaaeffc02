/*
 * Writes file-system watching settings as a single flags byte whose bit 0 records whether
 * fileSystemWatching has a value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class FileSystemWatchingSettingsSerializer extends EventSerializer<FileSystemWatchingSettings_1_0> {
    @Override
    public void write(FileSystemWatchingSettings_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    /**
     * The byte returned by writeFlags is not kept because no field values follow it; a reader has
     * only bit 0 to go on.
     */
    public static void writeFields(FileSystemWatchingSettings_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // only the flags byte is written; the setting is carried by its bit
        KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.fileSystemWatching)
        ), output);
    }
}
