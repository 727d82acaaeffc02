/*
 * Backs an event stream with a temporary file and a checksum that is computed elsewhere. Closing
 * deletes the file, and moveTo closes the stream in every outcome, so after either call openStream
 * and moveTo throw IllegalStateException. The size and checksum methods do not check the closed
 * flag.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class TempEventStream implements EventStream {

    private final File file;
    private final byte[] checksum;
    private final ScanLogger logger;

    private boolean closed;

    public TempEventStream(File tmpFile, byte[] sha512Checksum, ScanLogger logger) {
        this.file = tmpFile;
        this.checksum = sha512Checksum;
        this.logger = logger;
    }

    @Override
    public int size() {
        return (int) file.length();
    }

    @Override
    public byte[] checksum() {
        return checksum;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        ensureOpen();
        return new BufferedInputStream(new FileInputStream(file));
    }

    @Override
    public void moveTo(File dest) {
        ensureOpen();
        try {
            // ATOMIC_MOVE makes the move fail instead of falling back to a copy, for example when
            // the source and destination are on different file systems.
            Files.move(file.toPath(), dest.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // After a successful move the temp path is gone, so close finds no file and logs
            // nothing; after a failed move, close deletes the temp file.
            close();
        }
    }

    private void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Attempt to use closed event stream.");
        }
    }

    @Override
    public void close() {
        if (!closed) {
            // The flag is set first, so a second call to close does nothing.
            closed = true;

            if (!file.delete() && file.exists()) {
                logger.lifecycle("Failed to delete event stream file: " + file.getAbsolutePath());
            }
        }
    }
}
