package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

/**
 * Carries codes rather than a message, so the caller builds the text from errorType, dirType and
 * baseDir.
 */
public final class DirectoryValidationException extends RuntimeException {
    public final ErrorType errorType;
    public final DirType dirType;
    public final Path baseDir;

    /**
     * Error codes. Used to differentiate messages.
     */
    public enum ErrorType {

        /**
         * One of the paths leading to the dir exists as a file.
         */
        DIR_IS_FILE,

        /**
         * Failed to create the directory - this might be a system permissions issue.
         */
        FAILED_TO_CREATE,

        /**
         * The validation timeout was exceeded.
         */
        VALIDATION_TIMEOUT,

        /**
         * Validation was interrupted or failed to execute.
         */
        VALIDATION_INTERRUPTED
    }

    /**
     * Helps describe the error to the user.
     */
    public enum DirType {
        /**
         * helpLocation names the CLI option or setting a user can change to point the directory
         * somewhere else.
         */
        CONFIG("--config-dir"),

        DATA("--data-dir"),
        /**
         * The store lives under the data directory, so the hint also offers the cache setting
         * inside it.
         */
        STORE("--data-dir or change system/cache in the data dir");

        public final String helpLocation;

        DirType(String helpLocation) {
            this.helpLocation = helpLocation;
        }
    }

    DirectoryValidationException(ErrorType errorType, DirType dirType, Path baseDir) {
        this.errorType = errorType;
        this.dirType = dirType;
        this.baseDir = baseDir;
    }
}
