/*
 * Event stream backed by a temporary file together with a checksum supplied at construction; close
 * deletes the file. After close, openStream and copyTo throw IllegalStateException, while size and
 * checksum still answer.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class TempEventStream implements EventStream {

    private final File file;
    private final byte[] sha512;
    private final LoggingController logger;

    private boolean closed;

    public TempEventStream(File tmpFile, byte[] sha512Checksum, LoggingController logger) {
        this.file = tmpFile;
        this.sha512 = sha512Checksum;
        this.logger = logger;
    }

    @Override
    public int size() {
        // Length is read from disk on each call and narrowed to int.
        return (int) this.file.length();
    }

    @Override
    public byte[] checksum() {
        // Returns the array passed to the constructor as is.
        return sha512;
    }

    @Override
    public InputStream openStream() throws IOException {
        ensureOpen();
        // Each call opens a new stream that the caller must close; streams opened before close are
        // not checked again.
        return new BufferedInputStream(Files.newInputStream(file.toPath()));
    }

    @Override
    public void copyTo(File outputFile) throws IOException {
        ensureOpen();
        // Replaces outputFile if it already exists.
        Files.copy(file.toPath(), outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Attempt to use closed event stream.");
        }
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true; // marked closed before attempting to delete the file
            // Warns only if the delete failed and the file is still there, so a file that is
            // already gone is not reported.
            if (!this.file.delete() && this.file.exists()) {
                logger.warn("Failed to delete event stream file: " + file.getAbsolutePath());
            }
        }
    }
}
