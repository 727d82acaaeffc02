/*
 * Gathers incoming chunks into a temp file named with the given prefix and ".download". The path
 * is handed out only after a chunk flagged last arrives; close deletes the file either way.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public abstract class TempFileTransfer implements Closeable {

    private final boolean directory;
    protected final Path tempFile;
    private boolean complete;

    @SuppressFBWarnings(value = "SECPTI", justification = "File location is controlled")
    TempFileTransfer(String tempFilePrefix, boolean directory) {
        this.directory = directory;
        try {
            // Created empty here because APPEND without CREATE requires the file to exist already.
            this.tempFile = Files.createTempFile(tempFilePrefix, ".download");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isDirectory() {
        return directory;
    }

    public Path getTempFile() {
        if (!complete) {
            throw new IllegalStateException("Transfer has not been completed.");
        }
        return tempFile;
    }

    public void append(MessageEnvelope content, boolean last) {
        try {
            Files.write(tempFile, content.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set after the write, so a failed write leaves the flag unchanged; a later chunk with
        // last false clears it.
        this.complete = last;
    }

    @Override
    public void close() {
        try {
            Files.deleteIfExists(tempFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ExistingFileTransfer extends TempFileTransfer {

        private final Path file;

        public ExistingFileTransfer(Path filePath, boolean directory) {
            // The file name of the given path becomes the temp file prefix.
            super(filePath.getFileName().toString(), directory);
            this.file = filePath;
        }
    }
}
