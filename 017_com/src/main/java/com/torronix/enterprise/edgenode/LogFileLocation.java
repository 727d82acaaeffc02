/*
 * Resolves the directory and base name of the log file. The GE_LOG_FILE_DIRECTORY and
 * GE_LOG_FILE_BASE_NAME environment variables win when both are set, and otherwise the parent and
 * name of a given file path are used.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

final class LogFileLocation {

    final String directory;
    final String baseName;

    private LogFileLocation(String directory, String baseName) {
        this.directory = directory;
        this.baseName = baseName;
    }

    static LogFileLocation fromFile(Path file) {
        String directory = file.getParent().toAbsolutePath().toString();
        String baseName = file.getFileName().toString();
        return new LogFileLocation(directory, baseName);
    }

    @Nullable2
    static LogFileLocation fromEnvironment() {
        // A missing variable becomes an empty string, so unset and blank are treated alike; both
        // must be non-blank or null is returned and the caller falls back to the file path.
        String directory = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_DIRECTORY"), "");
        String baseName = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_BASE_NAME"), "");
        if (!directory.isBlank() && !baseName.isBlank()) {
            return new LogFileLocation(directory, baseName);
        } else {
            return null;
        }
    }

    static LogFileLocation fromFileOrEnvironment(Path file) {
        return Optional.ofNullable(fromEnvironment()).orElseGet(() -> fromFile(file));
    }

}
