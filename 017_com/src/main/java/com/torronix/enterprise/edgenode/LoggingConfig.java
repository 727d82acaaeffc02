/*
 * Builds an immutable snapshot of logging settings. create makes a LoggingConfigBuilder that is
 * already seeded from system properties and the environment, and passes it to the caller's
 * consumer. It then rejects a setup that has no file location while standard streams are disabled,
 * and wraps the level map and marker set in unmodifiable views. equals and hashCode cover every
 * field, so a new snapshot can be compared against the one already applied.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;

public final class LoggingConfig {
    static final String loggingPrefix = "logging.";

    final Level rootLevel;

    final Map<String, Level> levels;

    /**
     * Null means no log file; create allows this only while standard streams stay enabled.
     */
    @Nullable
    final LogFileLocation fileLocation;

    /**
     * False unless disableStdStreams was called on the builder.
     */
    final boolean noStdStreams;
    /**
     * Marker names switched on by logging.marker.* properties, plus any added through
     * enableMarker.
     */
    final Set<String> enabledMarkers;

    private LoggingConfig(
            Level rootLevel,
            Map<String, Level> levels,
            @Nullable LogFileLocation fileLocation,
            boolean noStdStreams,
            Set<String> enabledMarkers) {
        this.rootLevel = rootLevel;
        this.levels = levels;
        this.fileLocation = fileLocation;
        this.noStdStreams = noStdStreams;
        this.enabledMarkers = enabledMarkers;
    }

    /**
     * Value equality over all five fields, with fileLocation compared null-tolerantly because it
     * may be absent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoggingConfig other = (LoggingConfig) o;
        return noStdStreams == other.noStdStreams
                && rootLevel.equals(other.rootLevel)
                && levels.equals(other.levels)
                && Objects.equals(fileLocation, other.fileLocation)
                && enabledMarkers.equals(other.enabledMarkers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootLevel, levels, fileLocation, noStdStreams, enabledMarkers);
    }

    /**
     * A fresh builder is made on every call, so system properties and the environment are read
     * again each time. The cast back to LoggingConfigBuilder holds because create made the object
     * itself. The unmodifiable wrappers are views over the builder's collections, not copies.
     */
    public static LoggingConfig create(Consumer<? super LoggingOptions> consumer) {
        LoggingOptions builder = new LoggingConfigBuilder();
        consumer.accept(builder);
        LoggingConfigBuilder options = (LoggingConfigBuilder) builder;
        // Example: calling disableStdStreams() with no location from the environment, logToFile or
        // logToDirectory throws here, because no destination would remain.
        if (options.fileLocation == null && options.noStdStreams) {
            throw new IllegalStateException("Logging config has no logging destinations");
        }

        return new LoggingConfig(
                options.rootLevel,
                Collections.unmodifiableMap(options.levels),
                options.fileLocation,
                options.noStdStreams,
                Collections.unmodifiableSet(options.enabledMarkers));
    }

    /**
     * Mutable options object; its constructor loads defaults before the consumer runs, so every
     * consumer call overrides those defaults.
     */
    static final class LoggingConfigBuilder implements LoggingOptions {
        private static final String markerPrefix = loggingPrefix + "marker.";
        final Map<String, Level> levels;
        boolean noStdStreams;
        final Set<String> enabledMarkers;

        @Nullable
        LogFileLocation fileLocation;

        Level rootLevel;

        /**
         * The root level falls back to WARN when logging.level.root is absent or is not a
         * recognised level name, since getRootLevel is then empty.
         */
        LoggingConfigBuilder() {
            LogLevels logLevels = LogLevels.fromSystemProperties();
            this.levels = logLevels.getLevels();
            this.enabledMarkers = readEnabledMarkers(System.getProperties());
            this.fileLocation = LogFileLocation.fromEnvironment();
            this.rootLevel = logLevels.getRootLevel().orElse(Level.WARN);
        }

        /**
         * Example: logging.marker.SIEM=true adds SIEM. logging.marker.SIEM=yes adds nothing,
         * because only a case-insensitive "true" parses as true, and a bare logging.marker. key is
         * skipped for its empty name. Duplicates collapse in the set.
         */
        static Set<String> readEnabledMarkers(Properties properties) {
            LinkedHashSet<String> result = new LinkedHashSet<>();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(markerPrefix)) {
                    String marker = key.substring(markerPrefix.length());
                    if (!marker.isEmpty()) {
                        if (Boolean.parseBoolean(properties.getProperty(key))) {
                            result.add(marker);
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public LoggingOptions setRootLevel(Level level) {
            this.rootLevel = level;
            return this;
        }

        /**
         * Each call returns a new view whose edits go straight into the builder's levels map.
         * clearLevels therefore removes configured and default logger levels alike, while
         * rootLevel, a separate field, stays.
         */
        @Override
        public LoggingOptions.LevelsBuilder levels() {
            return new LoggingOptions.LevelsBuilder() {
                @Override
                public LoggingOptions.LevelsBuilder setLevel(String name, Level level) {
                    levels.put(name, level);
                    return this;
                }

                @Override
                public LoggingOptions.LevelsBuilder removeLevel(String name) {
                    levels.remove(name);
                    return this;
                }

                @Override
                public LoggingOptions.LevelsBuilder clearLevels() {
                    levels.clear();
                    return this;
                }
            };
        }

        @Override
        public LoggingOptions logToFile(Path file) {
            this.fileLocation = LogFileLocation.fromFile(file);
            return this;
        }

        /**
         * Replaces any location from the environment or from an earlier call; whichever of
         * logToFile and logToDirectory is called last wins.
         */
        @Override
        public LoggingOptions logToDirectory(Path file) {
            this.fileLocation = LogFileLocation.fromFileOrEnvironment(file);
            return this;
        }

        @Override
        public LoggingOptions disableStdStreams() {
            this.noStdStreams = true;
            return this;
        }

        /**
         * Adding a name that is already present has no effect.
         */
        @Override
        public LoggingOptions enableMarker(String markerName) {
            enabledMarkers.add(markerName);
            return this;
        }
    }
}
