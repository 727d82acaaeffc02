/*
 * Stores a FileSystemWatchingSettings_1_0, whose single boolean lives in bit 0 of one header byte
 * with no body after it. Reading takes a clear bit 0 as true, which pairs a true flag with a clear
 * bit. That is the same convention the other serializers use for a field that follows the header.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSystemWatchingSettingsSerializer extends BaseKryoSerializer {

    public FileSystemWatchingSettings_1_0 readFileSystemWatchingSettings(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readFileSystemWatchingSettingsBody(kin, visitedStrings);
    }

    public void writeFileSystemWatchingSettings(FileSystemWatchingSettings_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFileSystemWatchingSettingsBody(value, kout, visitedStrings);
    }

    public static void writeFileSystemWatchingSettingsBody(FileSystemWatchingSettings_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // The flag is carried entirely in the header byte
        ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isTrue(event.fileSystemWatching)
        ), out);
    }

    public static FileSystemWatchingSettings_1_0 readFileSystemWatchingSettingsBody(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        // Only bit 0 is read, and the other bits of the byte are ignored. For example, with
        // watching enabled the writer's flag is true and bit 0 is clear, so this line yields true.
        boolean fileSystemWatching = HeaderBits.isBitClear(headerBits, 0);
        return new FileSystemWatchingSettings_1_0(fileSystemWatching);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeFileSystemWatchingSettings((FileSystemWatchingSettings_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readFileSystemWatchingSettings(kin);
    }
}
