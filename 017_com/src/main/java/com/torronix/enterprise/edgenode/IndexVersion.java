/*
 * Lists the on-disk index formats, each with a version number, a file name and an optional
 * temp-file prefix, and resolves those names against a directory. Versions compare by number, and
 * V2 is the first that counts as current.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

enum IndexVersion {

    /**
     * V0 has no temp prefix, so resolveTempFile falls back to its file name plus a dot, and
     * listTempFileNames leaves it out.
     */
    V0(0, FileNames.LRU_FILE_NAME, null),
    V1(1, FileNames.V1_FILE_NAME, FileNames.V1_TEMP_FILE_NAME),
    V2(2, FileNames.V2_FILE_NAME, FileNames.V2_TEMP_FILE_NAME);

    final int version;

    private final String fileName;

    @Nullable
    private final String tempFileName;

    IndexVersion(int version, String fileName, @Nullable String tempFileName) {
        this.version = version;
        this.fileName = fileName;
        this.tempFileName = tempFileName;
    }

    boolean existsIn(Path dir) {
        return Files.exists(resolveFile(dir));
    }

    Path resolveFile(Path dir) {
        return dir.resolve(fileName);
    }

    Path resolveTempFile(Path dir) {
        String tempFileName = this.tempFileName != null ? this.tempFileName : this.fileName + ".";
        // A fresh id from UniqueId.generateSecure is appended to the prefix, giving index.v2.bin.
        // followed by that id for V2.
        return dir.resolve(tempFileName + UniqueId.generateSecure().getValue());
    }

    private boolean isBeforeV2() {
        return version < V2.version;
    }

    /**
     * Same answer as isV2OrLater: true only for version 2 or higher.
     */
    boolean isCurrentFormat() {
        return !isBeforeV2();
    }

    boolean isV2OrLater() {
        return version >= V2.version;
    }

    boolean isNotV2OrLater() {
        return !isV2OrLater();
    }

    interface FileNames {
        String LRU_FILE_NAME = "lru.txt";

        String V1_FILE_NAME = "index.v1.bin";
        String V2_FILE_NAME = "index.v2.bin";

        String V1_TEMP_FILE_NAME = V1_FILE_NAME + ".";
        String V2_TEMP_FILE_NAME = V2_FILE_NAME + ".";
    }

    static List<String> listTempFileNames() {
        return Stream.of(values())
            .map(v -> v.tempFileName)
            .filter(Objects::nonNull)
            .toList();
    }
}
