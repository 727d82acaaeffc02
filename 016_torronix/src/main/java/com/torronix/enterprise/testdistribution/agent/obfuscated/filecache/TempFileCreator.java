package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import java.io.IOException;
import java.nio.file.Path;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

/**
 * Creates temporary files that can later be moved into the cache.
 */
public interface TempFileCreator {

    /**
     * Suffix of temporary partial files.
     */
    String TEMP_FILE_SUFFIX = ".part";

    /**
     * Creates an empty temporary file in the temp directory of the hash's namespace,
     * creating the directories if needed.
     */
    Path createTempFile(FileHash fileHash) throws IOException;
}
