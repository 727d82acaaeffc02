/*
 * Receives a file in pieces into a fresh temp file: each append adds bytes to its end, and only an
 * append marked last makes getFile usable. close deletes the temp file whether or not the transfer
 * completed. The two subclasses differ in how the temp-file prefix is formed and in what key they
 * keep.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public abstract class TransferFile implements Closeable {
    private final boolean directory;
    protected final Path file;
    private boolean completed;

    @SuppressFBWarnings(value = "SECPTI", justification = "File location is controlled")
    TransferFile(String tempFilePrefix, boolean directory) {
        this.directory = directory;
        try {
            // The prefix comes from the subclass and the suffix is always .download; the file is
            // created empty, so APPEND writes succeed from the first chunk.
            this.file = Files.createTempFile(tempFilePrefix, ".download");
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
        return file;
    }

    public void append(Content content, boolean last) {
        try {
            Files.write(file, content.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set on every call, so a non-last append after the last one turns completion back off.
        this.completed = last;
    }

    @Override
    public void close() {
        try {
            Files.deleteIfExists(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class HashedTransferFile extends TransferFile {

        private final FileHash fileHash;

        public HashedTransferFile(FileHash fileHash, boolean directory) {
            // The prefix is namespace-value, so namespace ns and value abc give a temp file named
            // ns-abc, followed by random characters and .download.
            super(fileHash.getNamespace() + "-" + fileHash.getValue(), directory);
            this.fileHash = fileHash;
        }

        public FileHash getFileHash() {
            return fileHash;
        }
    }

    public static class PathTransferFile extends TransferFile {
        private final Path path;

        public PathTransferFile(Path filePath, boolean directory) {
            super(filePath.getFileName().toString(), directory);
            this.path = filePath;
        }

        public Path getPath() {
            return path;
        }

    }
}
