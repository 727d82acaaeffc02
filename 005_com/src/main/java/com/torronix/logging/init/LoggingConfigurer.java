/*
 * Defines a chainable setup contract for logging: log and archive directories, file output, a root
 * level, and per-logger levels through a nested builder.
 */
package com.torronix.logging.init;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public interface LoggingConfigurer {

    LoggingConfigurer setLogDirectory(Path logDirectory);

    LoggingConfigurer setArchiveDirectory(Path archiveDirectory);

    LoggingConfigurer enableFileLogging();

    LoggingConfigurer setRootLevel(Level level);

    LoggerLevelsBuilder loggerLevels();

    /**
     * Passes the builder from loggerLevels to the callback, then returns this configurer so the
     * chain continues.
     */
    default LoggingConfigurer configure(Consumer<? super LoggerLevelsBuilder> config) {
        config.accept(loggerLevels());
        return this;
    }

    interface LoggerLevelsBuilder {

        LoggerLevelsBuilder setLevel(String loggerName, Level level);

        LoggerLevelsBuilder addLogger(String loggerName);

        LoggerLevelsBuilder done();
    }

}
