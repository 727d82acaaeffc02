/*
 * Gathers transferred content chunks into a temporary file and gives out its path only after the
 * final chunk has arrived. Callers append the chunks in order, read getPath after the last one,
 * and close the object to delete the file. The directory flag is only stored and reported.
 */
package com.torronix.enterprise.testdistribution.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Stores downloaded content in a temporary file.
 */
public abstract class TempDownloadFile implements Closeable {
    private final boolean directory;
    protected final Path tempFile;
    /**
     * Each append overwrites this with its last flag, so a non-final append made after the last
     * chunk hides the path again.
     */
    private boolean complete;

    @SuppressFBWarnings(value = "SECPTI", justification = "File location is controlled")
    TempDownloadFile(String tempFilePrefix, boolean directory) {
        this.directory = directory;
        try {
            // Created in the default temporary directory with the given prefix and the suffix
            // .download. An I/O failure is rethrown as UncheckedIOException.
            this.tempFile = Files.createTempFile(tempFilePrefix, ".download");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public boolean isDirectory() {
        return directory;
    }

    public Path getPath() {
        if (!complete) {
            throw new IllegalStateException("Transfer has not been completed.");
        }
        return tempFile;
    }

    public void append(Content content, boolean last) {
        try {
            // APPEND without CREATE requires the file to exist, so appending after close throws
            // UncheckedIOException.
            Files.write(tempFile, content.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        this.complete = last;
    }

    @Override
    public void close() {
        try {
            Files.deleteIfExists(tempFile);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static class ExistingPathDownloadFile extends TempDownloadFile {
        private final Path sourcePath;

        public ExistingPathDownloadFile(Path filePath, boolean directory) {
            // The source file name becomes the prefix, so report.xml gives a temp file named
            // report.xml, then a random part, then .download. A root path has a null getFileName,
            // which throws NullPointerException.
            super(filePath.getFileName().toString(), directory);
            this.sourcePath = filePath;
        }
    }
}
