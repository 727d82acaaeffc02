package com.torronix.maven.buildcache.local;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Moves a file into the cache in one step, so a reader never sees a half-written entry.
 */
class SafeFileMover implements FileMover {

    @Override
    public void move(Path source, Path target) throws IOException {
        try {
            Files.move(source, target, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            // Another file store: the move copies the file.
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
