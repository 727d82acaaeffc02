/*
 * Records and reads per-file access times; cleanup uses them for retention and interval checks.
 */
package com.torronix.maven.buildcache.local;

import java.nio.file.Path;
import java.time.Instant;

interface FileAccessJournal {

    void touch(Path path);

    Instant getLastModified(Path path);

}
