/*
 * Defines the mutation interface handed to LoggingConfig.create consumers. Each setter returns the
 * options for chaining, and levels exposes a nested builder for per-logger levels.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public interface LoggingOptions {

    LoggingOptions logToFile(Path file);

    LoggingOptions logToDirectory(Path file);

    /**
     * Disables logging to the standard streams; a log file location must then be available.
     */
    LoggingOptions disableStdStreams();

    LoggingOptions enableMarker(String markerName);

    LoggingOptions setRootLevel(Level level);

    LevelsBuilder levels();

    /**
     * Passes the levels builder to the consumer and returns these options, so level edits can sit
     * inside a chained call.
     */
    default LoggingOptions configureLevels(Consumer<? super LevelsBuilder> config) {
        config.accept(levels());
        return this;
    }

    interface LevelsBuilder {
        LevelsBuilder setLevel(String name, Level level);

        LevelsBuilder removeLevel(String name);

        LevelsBuilder clearLevels();
    }
}
