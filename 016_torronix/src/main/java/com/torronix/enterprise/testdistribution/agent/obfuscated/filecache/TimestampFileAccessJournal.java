/*
 * Implements the access journal with each file's last-modified time: touch sets it to the current
 * clock, and reads return it as an Instant.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TimestampFileAccessJournal implements FileAccessJournal {

    private static final Logger logger = LoggerFactory.getLogger(TimestampFileAccessJournal.class);

    @Override
    public void touch(Path file) {
        try {
            Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis()));
        } catch (IOException e) {
            logger.debug("Failed to write last modification timestamp for " + file, e);
        }
    }

    @Override
    public Instant getLastModifiedTime(Path file) {
        try {
            return Files.getLastModifiedTime(file).toInstant();
        } catch (IOException e) {
            logger.debug("Failed to read last modification timestamp for " + file, e);
            // On a read failure the current time is returned, so the cleaner treats the file as
            // just used and keeps it, and for gc.properties the next cleanup is not yet due.
            return Instant.now();
        }
    }

}
