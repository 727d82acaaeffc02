/*
 * Holds the directory and base name that the rolling file appender builds its paths from. The
 * values come either from a given path or from two environment variables; resolve prefers the
 * environment and falls back to the path.
 */
package com.torronix.logging.init;

import com.torronix.nullability.Nullable;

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
        // The path is made absolute first, so a relative path such as logs/server still gets a
        // parent directory under the working directory.
        String directory = file.toAbsolutePath().getParent().toString();
        String baseName = file.getFileName().toString();
        return new LogFileLocation(directory, baseName);
    }

    @Nullable
    static LogFileLocation fromEnvironment() {
        String directory = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_DIRECTORY"), "");
        String baseName = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_BASE_NAME"), "");
        // Both variables must be set and non-blank; an unset variable becomes empty and so also
        // yields null.
        if (directory.isBlank() || baseName.isBlank()) {
            return null;
        }
        return new LogFileLocation(directory, baseName);
    }

    static LogFileLocation resolve(Path file) {
        return Optional.ofNullable(LogFileLocation.fromEnvironment()).orElseGet(() -> LogFileLocation.fromFile(file));
    }
}
