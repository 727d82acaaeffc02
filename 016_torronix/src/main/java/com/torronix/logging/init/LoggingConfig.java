/*
 * Snapshot of the logging setup: root level, per-logger level overrides, optional log file
 * location, and whether console output is off. create runs a caller's callback against a mutable
 * options object pre-filled with defaults, checks that a destination remains, then wraps the
 * result. Value equality lets Logging.apply skip reinstalling an unchanged configuration, and
 * LoggingConfigBuilder turns an instance into a Log4j configuration.
 */
package com.torronix.logging.init;

import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public final class LoggingConfig {

    /**
     * Shared with RolloverSettings; a system property named logging.level.<logger> sets that
     * logger's level.
     */
    static final String PROPERTY_PREFIX = "logging.";
    private static final String LEVEL_PROPERTY_PREFIX = PROPERTY_PREFIX + "level.";

    final Level rootLevel;
    /**
     * Backed by a LinkedHashMap, so LoggingConfigBuilder creates the override loggers in
     * first-insertion order.
     */
    final Map<String, Level> levels;
    /**
     * Null means no rolling file appender is built.
     */
    @Nullable
    final LogFileLocation fileLocation;
    /**
     * True when the stdout and stderr appenders are left out.
     */
    final boolean noStdStreams;

    private LoggingConfig(Level rootLevel, Map<String, Level> levels, @Nullable LogFileLocation fileLocation, boolean noStdStreams) {
        this.rootLevel = rootLevel;
        this.levels = levels;
        this.fileLocation = fileLocation;
        this.noStdStreams = noStdStreams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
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

    /**
     * Example: a callback that only calls withNoStdStreams, with the location variables unset,
     * leaves fileLocation null and fails below with IllegalStateException.
     */
    public static LoggingConfig create(Consumer<? super LoggingOptions> options) {
        LoggingOptionsImpl builder = new LoggingOptionsImpl();
        options.accept(builder);

        // A config with neither console nor file output is rejected, though decorator appenders
        // may still be added later by LoggingConfigBuilder.
        if (builder.fileLocation == null && builder.noStdStreams) {
            throw new IllegalStateException("Logging config has no logging destinations");
        }

        return new LoggingConfig(
            builder.rootLevel,
            Collections.unmodifiableMap(builder.levels),
            builder.fileLocation,
            builder.noStdStreams
        );
    }

    private static final class LoggingOptionsImpl implements LoggingOptions {
        /**
         * Defaults are computed per builder, so system properties are read again on every create
         * call.
         */
        private final Map<String, Level> levels = defaultLevels();
        private boolean noStdStreams;
        @Nullable
        private LogFileLocation fileLocation = LogFileLocation.fromEnvironment();
        /**
         * Level.toLevel falls back to WARN when logging.level.root is absent or is not a level
         * name.
         */
        private Level rootLevel = Level.toLevel(System.getProperty(LEVEL_PROPERTY_PREFIX + "root"), Level.WARN);

        @Override
        public LoggingOptions rootLevel(Level level) {
            this.rootLevel = level;
            return this;
        }

        @Override
        public LevelOverrides levelOverrides() {
            // Each call returns a view that writes straight into this builder's map.
            return new LevelOverrides() {
                @Override
                public LevelOverrides put(String loggerName, Level level) {
                    levels.put(loggerName, level);
                    return this;
                }

                @Override
                public LevelOverrides remove(String loggerName) {
                    levels.remove(loggerName);
                    return this;
                }

                @Override
                public LevelOverrides clear() {
                    // Also removes the library defaults and any levels that came from system
                    // properties.
                    levels.clear();
                    return this;
                }
            };
        }

        @Override
        public LoggingOptions toFile(Path logFile) {
            // Ignores the environment variables and replaces any location taken from them.
            this.fileLocation = LogFileLocation.fromFile(logFile);
            return this;
        }

        @Override
        public LoggingOptions toFileOrEnvironment(Path logFile) {
            // The environment location, when complete, wins over the given path.
            this.fileLocation = LogFileLocation.resolve(logFile);
            return this;
        }

        @Override
        public LoggingOptions withNoStdStreams() {
            noStdStreams = true;
            return this;
        }
    }

    /**
     * Later puts replace earlier ones, so a system property overrides the built-in level for the
     * same logger. Example: -Dlogging.level.org.jooq.Constants=DEBUG replaces OFF with DEBUG, and
     * an unrecognized value becomes INFO.
     */
    private static Map<String, Level> defaultLevels() {
        Map<String, Level> levels = new LinkedHashMap<>();
        // Library loggers that are silenced or restricted by default
        levels.put("org.jooq.Constants", Level.OFF);
        levels.put("org.flywaydb.core.internal.dbsupport.JdbcTemplate", Level.ERROR);
        levels.put("org.flywaydb.core.api.Location", Level.ERROR);
        levels.put("com.zaxxer.hikari.pool.HikariPool", Level.WARN);
        levels.put("com.zaxxer.hikari.HikariDataSource", Level.WARN);
        levels.put("com.zaxxer.hikari.util.DriverDataSource", Level.ERROR);
        levels.put("com.github.benmanes.caffeine.cache.LocalAsyncCache", Level.OFF);
        // Default application levels
        levels.put("com.torronix", Level.INFO);
        levels.put("ratpack", Level.INFO);
        // Configure log levels from system properties
        System.getProperties().stringPropertyNames().stream()
            .filter(name -> name.startsWith(LEVEL_PROPERTY_PREFIX))
            .forEach(name -> levels.put(name.substring(LEVEL_PROPERTY_PREFIX.length()), Level.toLevel(System.getProperty(name), Level.INFO)));
        return levels;
    }

}
