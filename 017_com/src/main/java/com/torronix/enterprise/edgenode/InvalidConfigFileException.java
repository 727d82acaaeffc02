/*
 * Signals an unusable config file, with a message that quotes the file path and then gives the
 * reason and an optional cause.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

public final class InvalidConfigFileException extends RuntimeException {
    InvalidConfigFileException(Path configFile, String message, @Nullable Throwable cause) {
        super(String.format("Invalid config file \"%s\": %s", configFile, message), cause);
    }

    InvalidConfigFileException(Path configFile, String message) {
        this(configFile, message, null);
    }
}
