/*
 * Uses each file's last-modified time as its access record. Both operations log I/O errors at
 * debug level and swallow them.
 */
package com.torronix.maven.buildcache.local;

import com.torronix.maven.common.logging.MavenLogger;
import com.torronix.maven.common.logging.MavenLoggerFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;

class FileAccessTimestamps implements FileAccessJournal {

    private static final MavenLogger logger = MavenLoggerFactory.getLogger(FileAccessTimestamps.class);

    @Override
    public void touch(Path path) {
        try {
            Files.setLastModifiedTime(path, FileTime.fromMillis(System.currentTimeMillis()));
        } catch (IOException e) {
            logger.debug("Failed to write last modification timestamp for " + path, e);
        }
    }

    @Override
    public Instant getLastModified(Path path) {
        try {
            return Files.getLastModifiedTime(path).toInstant();
        } catch (IOException e) {
            logger.debug("Failed to read last modification timestamp for " + path, e);
            // A failed read reports the current time, so the file looks just accessed. It is not
            // expired in that pass, and for the cleanup marker, cleanup is not due.
            return Instant.now();
        }
    }

}
