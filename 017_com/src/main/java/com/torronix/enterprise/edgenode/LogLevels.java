package com.torronix.enterprise.edgenode;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;

/**
 * Provides default log levels for a set of libraries and packages.
 *
 * A root log level can be specified, in which case the defaults are not applied.
 */
public final class LogLevels {

    private static final String levelPrefix = "logging.level.";
    private static final String rootName = "root";
    private static final String rootLevelKey = levelPrefix + rootName;

    /**
     * Default logging levels, applied only when no root level is configured
     */
    private static final Map<String, Level> defaultLevels = Map.ofEntries(
        Map.entry("org.jooq.Constants", Level.OFF),

        Map.entry("org.flywaydb.core.internal.dbsupport.JdbcTemplate", Level.ERROR),
        Map.entry("org.flywaydb.core.api.Location", Level.ERROR),

        Map.entry("com.amazon.athena", Level.ERROR),

        Map.entry("com.zaxxer.hikari.pool.HikariPool", Level.WARN),
        Map.entry("com.zaxxer.hikari.HikariDataSource", Level.WARN),
        Map.entry("com.zaxxer.hikari.util.DriverDataSource", Level.ERROR),

        Map.entry("com.github.benmanes.caffeine.cache.LocalAsyncCache", Level.OFF),

        Map.entry("org.jooq.impl.DefaultExecuteContext.logVersionSupport", Level.ERROR),

        Map.entry("com.develocity", Level.INFO),
        Map.entry("com.torronix", Level.INFO),
        Map.entry("ratpack", Level.INFO));

    private final Properties properties;

    public LogLevels(Properties properties) {
        this.properties = properties;
    }

    public Optional<Level> getRootLevel() {
        // An unparseable value yields empty, which callers treat as if no root level were set.
        return Optional.ofNullable(properties.getProperty(rootLevelKey)).map(s -> Level.toLevel(s, null));
    }

    /**
     * Returns configured logging levels together with the default levels.
     *
     * <p>
     * Configured levels override the defaults for the same logger and its descendants. Defaults are only included
     * if the root level is not specified.
     */
    public Map<String, Level> getLevels() {
        // Any set root key disables the defaults, even an unparseable one, because presence is
        // tested on the raw property.
        boolean hasRootLevel = getRootLevel().isPresent();

        // For example logging.level.org.foo=DEBUG gives org.foo mapped to DEBUG; an unparseable
        // value becomes INFO.
        Map<String, Level> configuredLevels = properties.stringPropertyNames().stream()
            .filter(k -> k.startsWith(levelPrefix))
            .map(k -> k.substring(levelPrefix.length()))
            .filter(name -> !name.equals(rootName))
            .collect(Collectors.toMap(
                name -> name,
                name -> Level.toLevel(properties.getProperty(levelPrefix + name), Level.INFO))
            );

        // With logging.level.com.gradle set, both com.torronix and its descendants among the
        // defaults drop out, while ratpack stays.
        Map<String, Level> defaultLogLevels = hasRootLevel
            ? Map.of()
            : defaultLevels.entrySet().stream()
                // Keep only defaults not covered by a configured logger or one of its ancestors
                .filter((defaultLevel) -> configuredLevels.keySet().stream().noneMatch(name -> matchesPrefix(defaultLevel.getKey(), name)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Keys never collide here because defaults sharing a configured name were filtered out, so
        // toMap does not throw.
        return Stream.concat(configuredLevels.entrySet().stream(), defaultLogLevels.entrySet().stream()).collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue()));
    }

    /**
     * @return true - if loggerName and maybePrefix are equal or loggerName starts with maybePrefix and "."
     * i.e. when maybePrefix refers to the logger itself, or an ancestor of the logger
     */
    private static boolean matchesPrefix(String loggerName, String maybePrefix) {
        // The dot keeps com.gradlex from matching com.torronix.
        return loggerName.equals(maybePrefix) || loggerName.startsWith(maybePrefix + ".");
    }

    public static LogLevels fromSystemProperties() {
        return new LogLevels(System.getProperties());
    }
}
