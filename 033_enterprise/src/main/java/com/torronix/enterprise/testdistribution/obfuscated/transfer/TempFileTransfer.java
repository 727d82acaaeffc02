/*
 * Collects an incoming transfer in a temporary file. The constructor creates an empty file whose
 * name starts with the id and ends in .download, and write appends each chunk to it. getFile hands
 * out the path only after a chunk flagged last has been written. close deletes the file, so the
 * path must be used before closing.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class TempFileTransfer implements Closeable {
    private final String transferId;
    private final boolean directory;
    private final Path tempFile;
    private boolean completed;

    public TempFileTransfer(String id, boolean directory) {
        this.transferId = id;
        this.directory = directory;
        try {
            tempFile = Files.createTempFile(id, ".download");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isDirectory() {
        return directory;
    }

    public Path getFile() {
        if (!completed) {
            throw new IllegalStateException("Transfer has not been completed.");
        }
        return tempFile;
    }

    public void write(Content chunk, boolean last) {
        try {
            // APPEND without CREATE relies on the file the constructor made, so a write after
            // close fails with UncheckedIOException.
            Files.write(tempFile, chunk.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Completion reflects only the most recent chunk, so a later chunk not marked last clears
        // it again.
        this.completed = last;
    }

    @Override
    public void close() {
        try {
            Files.deleteIfExists(tempFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
