/*
 * Options that a LoggingConfig.create callback edits; each method returns an object for chaining.
 * LevelOverrides edits a level map that already holds the library defaults and system-property
 * levels.
 */
package com.torronix.logging.init;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public interface LoggingOptions {

    LoggingOptions toFile(Path logFile);

    LoggingOptions toFileOrEnvironment(Path logFile);

    LoggingOptions withNoStdStreams();

    LoggingOptions rootLevel(Level rootLevel);

    LevelOverrides levelOverrides();

    default LoggingOptions configure(Consumer<? super LevelOverrides> action) {
        action.accept(levelOverrides());
        return this;
    }

    interface LevelOverrides {

        LevelOverrides put(String loggerName, Level level);

        LevelOverrides remove(String loggerName);

        LevelOverrides clear();
    }

}
