/*
 * Snapshot of logging settings: root level, per-logger levels, an optional log file location and
 * whether console output is off. create runs a caller's lambda against a builder seeded from
 * system properties and the environment, rejects a setup with neither console nor file output, and
 * wraps the levels map read-only. equals and hashCode cover all four fields, which Logging.apply
 * uses to skip a config equal to the current one.
 */
package com.torronix.logging.init;

import com.torronix.enterprise.buildcachenode.Nullable2;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public final class LoggingConfig {

    static final String LOGGING_PROPERTY_PREFIX = "logging.";

    final Level rootLevel;
    final Map<String, Level> levels;

    @Nullable2
    final LogFileLocation fileLocation;

    final boolean noStdStreams;

    private LoggingConfig(Level rootLevel, Map<String, Level> levels, @Nullable2 LogFileLocation fileLocation, boolean noStdStreams) {
        this.rootLevel = rootLevel;
        this.levels = levels;
        this.fileLocation = fileLocation;
        this.noStdStreams = noStdStreams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoggingConfig that = (LoggingConfig) o;
        return noStdStreams == that.noStdStreams
            && rootLevel.equals(that.rootLevel)
            && levels.equals(that.levels)
            && Objects.equals(fileLocation, that.fileLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootLevel, levels, fileLocation, noStdStreams);
    }

    public static LoggingConfig create(Consumer<? super LoggingConfigurer> configuration) {
        LoggingConfigBuilder builder = new LoggingConfigBuilder();
        configuration.accept(builder);

        // Disabling the std streams is allowed only when a file is set, by setLogFile,
        // setDefaultLogFile or the environment; otherwise no appender would receive output.
        if (builder.fileLocation == null && builder.noStdStreams) {
            throw new IllegalStateException("Logging config has no logging destinations");
        }

        // The unmodifiable view stops changes through the config, but it wraps the builder's own
        // map rather than a copy.
        return new LoggingConfig(
            builder.rootLevel,
            Collections.unmodifiableMap(builder.levels),
            builder.fileLocation,
            builder.noStdStreams
        );
    }

    private static final class LoggingConfigBuilder implements LoggingConfigurer {

        /**
         * Seeded from system properties via LoggingProperties, so loggerLevels() edits add to,
         * remove from or clear those entries rather than starting empty.
         */
        private final Map<String, Level> levels = LoggingProperties.fromSystemProperties().getLoggerLevels();
        private boolean noStdStreams;
        /**
         * Starts from the environment variables, so a file location can be present even if the
         * lambda never sets one.
         */
        @Nullable2
        private LogFileLocation fileLocation = LogFileLocation.fromEnvironment();
        /**
         * The root level falls back to WARN only when no system property supplies one;
         * setRootLevel overrides either.
         */
        private Level rootLevel = LoggingProperties.fromSystemProperties().getRootLevel().orElse(Level.WARN);

        @Override
        public LoggingConfigurer setRootLevel(Level level) {
            this.rootLevel = level;
            return this;
        }

        @Override
        public LoggerLevelsBuilder loggerLevels() {
            return new LoggerLevelsBuilder() {
                @Override
                public LoggerLevelsBuilder setLevel(String loggerName, Level level) {
                    levels.put(loggerName, level);
                    return this;
                }

                @Override
                public LoggerLevelsBuilder removeLogger(String loggerName) {
                    levels.remove(loggerName);
                    return this;
                }

                @Override
                public LoggerLevelsBuilder clear() {
                    levels.clear();
                    return this;
                }
            };
        }

        @Override
        public LoggingConfigurer setLogFile(Path file) {
            this.fileLocation = LogFileLocation.fromPath(file);
            return this;
        }

        @Override
        public LoggingConfigurer setDefaultLogFile(Path file) {
            this.fileLocation = LogFileLocation.fromEnvironmentOrPath(file);
            return this;
        }

        @Override
        public LoggingConfigurer disableStdStreams() {
            this.noStdStreams = true;
            return this;
        }

    }

}
