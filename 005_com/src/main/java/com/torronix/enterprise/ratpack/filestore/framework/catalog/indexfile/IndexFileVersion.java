/*
 * Enumerates the three on-disk index formats, pairing each version number with its index file name
 * and, for V1 and V2, a prefix for temporary files. Helpers resolve these names against a
 * directory and classify versions: V0 and V1 hold store keys only, while V2 and later hold full
 * store entries.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.buildcachenode.Nullable2;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

enum IndexFileVersion {

    V0(0, FileNames.LRU_FILE_NAME, null),
    V1(1, FileNames.V1_FILE_NAME, FileNames.V1_TEMP_FILE_NAME),
    V2(2, FileNames.V2_FILE_NAME, FileNames.V2_TEMP_FILE_NAME),
    ;

    final int version;
    private final String fileName;

    @Nullable2
    private final String tempFileName;

    IndexFileVersion(int versionNumber, String indexFileName, @Nullable2 String tempIndexFileName) {
        this.version = versionNumber;
        this.fileName = indexFileName;
        this.tempFileName = tempIndexFileName;
    }

    boolean existsIn(Path dir) {
        return Files.exists(resolveFile(dir));
    }

    Path resolveFile(Path dir) {
        return dir.resolve(fileName);
    }

    /**
     * Temp names are the prefix plus a random suffix from the node settings; V0 has no prefix, so
     * it falls back to its file name plus a dot, giving lru.txt. followed by the random part.
     */
    Path resolveTempFile(Path dir) {
        return dir.resolve(
            (tempFileName != null ? tempFileName : fileName + ".") + NodeSettings.current().randomName()
        );
    }

    private boolean isBeforeVersion2() {
        return version < V2.version;
    }

    boolean isStoreEntryBased() {
        return !isBeforeVersion2();
    }

    boolean isVersion2OrLater() {
        return version >= V2.version;
    }

    boolean isStoreKeyBased() {
        return !isVersion2OrLater();
    }

    private interface FileNames {
        String LRU_FILE_NAME = "lru.txt";

        String V1_FILE_NAME = "index.v1.bin";
        String V2_FILE_NAME = "index.v2.bin";

        String V1_TEMP_FILE_NAME = "index.v1.bin.";
        String V2_TEMP_FILE_NAME = "index.v2.bin.";
    }

    /**
     * Collects only the declared temp prefixes, so the fallback temp name used for V0 does not
     * appear in this list.
     */
    static List<String> tempFileNames() {
        return Stream.of(values())
            .map(fv -> fv.tempFileName)
            .filter(Objects::nonNull)
            .toList();
    }

}
