/*
 * Holds the directory and base name of the log file, taken from a given path or from two
 * environment variables; the environment wins only when both variables are non-blank.
 */
package com.torronix.logging.init;

import com.torronix.enterprise.buildcachenode.Nullable2;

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

    static LogFileLocation fromPath(Path file) {
        // The parent is made absolute; a bare file name has no parent, so getParent returns null
        // and this line throws a NullPointerException.
        final String directory = file.getParent().toAbsolutePath().toString();
        final String baseName = file.getFileName().toString();
        return new LogFileLocation(directory, baseName);
    }

    @Nullable2
    static LogFileLocation fromEnvironment() {
        final String directory = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_DIRECTORY"), "");
        final String baseName = Objects.requireNonNullElse(System.getenv("GE_LOG_FILE_BASE_NAME"), "");
        // Unset variables became empty strings above, so an unset or whitespace-only value for
        // either one yields null.
        if (!directory.isBlank() && !baseName.isBlank()) {
            return new LogFileLocation(directory, baseName);
        }
        return null;
    }

    static LogFileLocation fromEnvironmentOrPath(Path file) {
        return Optional.ofNullable(fromEnvironment()).orElseGet(() -> fromPath(file));
    }

}
