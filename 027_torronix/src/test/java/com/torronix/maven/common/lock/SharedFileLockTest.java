/*
 * Checks that an acquire that fails because of an interrupt leaves the lock usable: the next
 * withLock succeeds and no file lock stays held.
 */
package com.torronix.maven.common.lock;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SharedFileLockTest {

    @Test
    void releasesTheFileLockAfterAnAcquireThatWasInterrupted(@TempDir Path dir) throws Exception {
        try (SharedFileLock lock = new SharedFileLock(new File(dir.toFile(), "cache.lock"))) {
            // The interrupt flag is set beforehand, and the test expects it to make the first
            // withLock throw UncheckedIOException.
            Thread.currentThread().interrupt();
            try {
                assertThrows(UncheckedIOException.class, () -> lock.withLock(() -> "first"));
            } finally {
                // Clears the flag whatever the outcome, so the second acquire runs uninterrupted.
                Thread.interrupted();
            }

            assertEquals("second", lock.withLock(() -> "second"));
            assertNull(lock.getFileLock());
        }
    }
}
