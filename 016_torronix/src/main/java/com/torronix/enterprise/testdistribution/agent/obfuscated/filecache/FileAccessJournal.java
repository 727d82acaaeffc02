/*
 * Records and reads a per-file access time, by which the cache cleaner expires entries.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import java.nio.file.Path;
import java.time.Instant;

public interface FileAccessJournal {

    void touch(Path file);

    Instant getLastModifiedTime(Path file);

}
