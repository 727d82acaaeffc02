/*
 * Turns "logging.level.*" entries from a Properties object into a root level and a map of
 * per-logger levels. getLoggerLevels first gathers the explicit entries, then adds the built-in
 * defaults. Defaults are added only when no valid root level exists, and only for loggers that no
 * explicit entry covers. The properties object is read on every call, so later changes to it show
 * up in later results.
 */
package com.torronix.logging.init;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;

import static java.util.Map.entry;
import static java.util.stream.Collectors.toMap;

public final class LoggingLevels {

    private static final String LEVEL_PREFIX = "logging.level.";

    private static final String ROOT_NAME = "root";

    private static final String ROOT_LEVEL_KEY = LEVEL_PREFIX + ROOT_NAME;

    // Applied only when no root level is configured
    private static final Map<String, Level> DEFAULT_LEVELS = Map.ofEntries(
        entry("org.jooq.Constants", Level.OFF),

        entry("org.flywaydb.core.internal.dbsupport.JdbcTemplate", Level.ERROR),
        entry("org.flywaydb.core.api.Location", Level.ERROR),
        entry("com.amazon.athena", Level.ERROR),
        entry("com.zaxxer.hikari.pool.HikariPool", Level.WARN),
        entry("com.zaxxer.hikari.HikariDataSource", Level.WARN),
        entry("com.zaxxer.hikari.util.DriverDataSource", Level.ERROR),

        entry("com.github.benmanes.caffeine.cache.LocalAsyncCache", Level.OFF),

        entry("org.jooq.impl.DefaultExecuteContext.logVersionSupport", Level.ERROR),

        entry("com.develocity", Level.INFO),
        entry("com.torronix", Level.INFO),
        entry("ratpack", Level.INFO)
    );

    private final Properties properties;

    public LoggingLevels(Properties properties) {
        this.properties = properties;
    }

    public Optional<Level> getRootLevel() {
        // Level.toLevel returns null for an unknown name, and map turns that null into an empty
        // Optional. So "logging.level.root=bogus" counts as no root level, and the defaults are
        // then applied.
        return Optional.ofNullable(properties.getProperty(ROOT_LEVEL_KEY)).map(s -> Level.toLevel(s, null));
    }

    public Map<String, Level> getLoggerLevels() {
        boolean rootLevelConfigured = getRootLevel().isPresent();

        // Strips the prefix and skips "root". An unrecognised value falls back to INFO. For
        // example, "logging.level.com.torronix.db=DEBUG" gives "com.torronix.db" → DEBUG, and
        // "=loud" gives INFO.
        Map<String, Level> configured = properties.stringPropertyNames().stream()
            .filter(s -> s.startsWith(LEVEL_PREFIX))
            .map(s -> s.substring(LEVEL_PREFIX.length()))
            .filter(s -> !s.equals(ROOT_NAME))
            .collect(toMap(s -> s, s -> Level.toLevel(properties.getProperty(LEVEL_PREFIX + s), Level.INFO)));

        // Defaults are used only without a root level, and not for loggers that are configured explicitly
        Map<String, Level> defaults = rootLevelConfigured ? Map.of() : DEFAULT_LEVELS.entrySet().stream()
            .filter(entry -> configured.keySet().stream().noneMatch(s -> isLoggerOrChild(entry.getKey(), s)))
            .collect(toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The default filter drops every default whose name equals a configured key, so the two
        // key sets never overlap and toMap cannot hit a duplicate key.
        return Stream.concat(configured.entrySet().stream(), defaults.entrySet().stream())
            .collect(toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * A default entry is dropped when it is the configured logger itself or one of its
     * descendants. Configuring "com.zaxxer.hikari" removes all three Hikari defaults. Configuring
     * "com.torronix.foo" keeps the "com.torronix" default, because that default is a parent, not a
     * child.
     */
    private static boolean isLoggerOrChild(String loggerName, String maybePrefix) {
        // Requiring the dot stops "com.torronixx" from counting as a child of "com.torronix".
        return loggerName.equals(maybePrefix)
            || loggerName.startsWith(maybePrefix + ".");
    }

    public static LoggingLevels fromSystemProperties() {
        return new LoggingLevels(System.getProperties());
    }

}
