/*
 * Receives a downloaded payload into a temporary file. The constructor creates the file, write
 * appends each arriving piece, and a piece flagged as last makes the path readable. close deletes
 * the file. The two subclasses differ only in how the temp-file name prefix is chosen and in the
 * key each carries.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public abstract class DownloadTarget implements Closeable {
    private final boolean directory;
    protected final Path path;
    /**
     * Reflects only the last flag of the most recent write, so a later write with last false makes
     * getPath throw again.
     */
    private boolean completed;

    @SuppressFBWarnings(value = "SECPTI", justification = "File location is controlled")
    DownloadTarget(String tempFilePrefix, boolean directory) {
        this.directory = directory;
        try {
            // The file is created empty here with a .download suffix; any IOException is rethrown
            // unchecked.
            path = Files.createTempFile(tempFilePrefix, ".download");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isDirectory() {
        return directory;
    }

    public Path getPath() {
        if (!completed) {
            throw new IllegalStateException("Transfer has not been completed.");
        }
        return path;
    }

    public void write(Content content, boolean last) {
        try {
            // APPEND without CREATE relies on the file made in the constructor; once close has
            // deleted it, a write fails with UncheckedIOException.
            Files.write(path, content.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        completed = last;
    }

    @Override
    public void close() {
        try {
            // Because deleteIfExists is used, repeated close calls do not throw for a missing
            // file.
            Files.deleteIfExists(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class HashTarget extends DownloadTarget {
        private final FileHash fileHash;

        public HashTarget(FileHash fileHash, boolean directory) {
            // Example: namespace ns and value abc give a temp file name starting with ns-abc.
            super(fileHash.getNamespace() + "-" + fileHash.getValue(), directory);
            this.fileHash = fileHash;
        }

        public FileHash getFileHash() {
            return fileHash;
        }
    }

    public static class PathTarget extends DownloadTarget {
        private final Path filePath;

        public PathTarget(Path filePath, boolean directory) {
            // The last element of the destination path is the prefix, e.g. out/report.txt gives a
            // name starting with report.txt.
            super(filePath.getFileName().toString(), directory);
            this.filePath = filePath;
        }

        public Path getFilePath() {
            return filePath;
        }
    }
}
