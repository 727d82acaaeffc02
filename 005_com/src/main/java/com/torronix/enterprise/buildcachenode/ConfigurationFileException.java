/*
 * Unchecked exception that ties a configuration parse failure to its file, keeping the cause as a
 * typed field as well.
 */
package com.torronix.enterprise.buildcachenode;

import java.nio.file.Path;

public final class ConfigurationFileException extends IllegalStateException {

    public final Path file;
    public final ConfigException cause;

    public ConfigurationFileException(Path file, ConfigException cause) {
        super(cause);
        this.file = file;
        this.cause = cause;
    }
}
