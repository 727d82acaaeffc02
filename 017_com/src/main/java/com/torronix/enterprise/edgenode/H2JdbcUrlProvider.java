package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
public interface H2JdbcUrlProvider extends BuildableValue<H2JdbcUrlProvider, ImmutableH2JdbcUrlProvider, ImmutableH2JdbcUrlProvider.ImmutableH2JdbcUrlProviderBuilder> {

    Path getFilePath();

    /**
     * @return the value used for RETENTION_TIME in the JDBC URL
     */
    default int getRetentionTime() {
        return 0;
    }

    /**
     * @return the value used for AUTO_COMPACT_FILL_RATE in the JDBC URL
     */
    default int getAutoCompactFillRate() {
        return 10;
    }

    /**
     * Maximum compaction time at the db close
     *
     * @return the maximum compaction time in milliseconds
     */
    default long getMaxCompactTime() {
        return Duration.ofSeconds(10L).toMillis();
    }

    /**
     * Trace file level. When empty, TRACE_LEVEL_FILE is left out of the JDBC URL.
     *
     * @return trace file level as integer value
     */
    default Optional<Integer> getTraceLevelFile() {
        return Optional.empty();
    }

    /**
     * Fixed DB_CLOSE_ON_EXIT value for the JDBC URL; not configurable.
     *
     * @return db close behaviour on JVM exit
     */
    private static boolean isDbCloseOnExit() {
        return false;
    }

    /**
     * Fixed DB_CLOSE_DELAY value for the JDBC URL; not configurable.
     *
     * @return db close delay value
     */
    private static int getDbCloseDelay() {
        return -1;
    }

    /**
     * Computed once when the immutable instance is built, so the URL reflects the attribute values
     * fixed at that point.
     */
    @Value.Derived
    default String getUrlAsString() {
        // With the defaults and a path of /data/db this gives
        // jdbc:h2:file:/data/db;RETENTION_TIME=0;AUTO_COMPACT_FILL_RATE=10;DB_CLOSE_ON_EXIT=false;DB_CLOSE_DELAY=-1;MAX_COMPACT_TIME=10000.
        String urlWithMainFeatures = String.format(
                "jdbc:h2:file:%s" +
                ";RETENTION_TIME=%d" +
                ";AUTO_COMPACT_FILL_RATE=%d" +
                ";DB_CLOSE_ON_EXIT=%b" +
                ";DB_CLOSE_DELAY=%d" +
                ";MAX_COMPACT_TIME=%d",
                getFilePath(),
                getRetentionTime(),
                getAutoCompactFillRate(),
                isDbCloseOnExit(),
                getDbCloseDelay(),
                getMaxCompactTime()
        );

        // The trace setting is appended last and only when present, so an empty value leaves H2 at
        // its own default.
        return getTraceLevelFile()
                .map(integer -> urlWithMainFeatures + ";TRACE_LEVEL_FILE=" + integer)
                .orElse(urlWithMainFeatures);
    }

    interface H2JdbcUrlProviderBuilder extends ValueBuilder<H2JdbcUrlProvider, ImmutableH2JdbcUrlProvider.ImmutableH2JdbcUrlProviderBuilder> { }

}
