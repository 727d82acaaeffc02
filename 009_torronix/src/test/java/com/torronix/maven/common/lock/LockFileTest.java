/*
 * Checks that LockFile does not keep its file lock when an acquire fails because the thread was
 * interrupted. A later runLocked on the same LockFile must still succeed, and no lock may be held
 * after it.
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

class LockFileTest {

    @Test
    void releasesTheFileLockAfterAnAcquireThatWasInterrupted(@TempDir Path dir) throws Exception {
        try (LockFile lockFile = new LockFile(new File(dir.toFile(), "cache.lock"))) {
            // The thread's interrupt flag is set before runLocked, so the acquire fails and
            // LockFile reports it as an UncheckedIOException.
            Thread.currentThread().interrupt();
            try {
                assertThrows(UncheckedIOException.class, () -> lockFile.runLocked(() -> "first"));
            } finally {
                // Clears the flag even if the assertion fails, so the second runLocked and later
                // tests on this thread are not interrupted too.
                Thread.interrupted();
            }

            assertEquals("second", lockFile.runLocked(() -> "second"));
            // Each runLocked releases its lock when done, so none is held between calls.
            assertNull(lockFile.getFileLock());
        }
    }
}
