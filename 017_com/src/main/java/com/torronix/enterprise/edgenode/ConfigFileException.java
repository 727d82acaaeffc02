/*
 * Unchecked error that keeps the path of the failing configuration file alongside the
 * ConfigException it wraps.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

public final class ConfigFileException extends IllegalStateException {

    public final Path file;
    public final ConfigException cause;

    public ConfigFileException(Path file, ConfigException cause) {
        super(cause);
        this.file = file;
        this.cause = cause;
    }

}
