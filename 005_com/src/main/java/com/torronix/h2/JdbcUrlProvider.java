/*
 * Immutable value for an H2 file database, whose JDBC URL is derived from the file path and fixed
 * tuning settings.
 */
package com.torronix.h2;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

import java.nio.file.Path;
import java.time.Duration;

import org.immutables.value.Value;

@ApiDto
public interface JdbcUrlProvider extends Buildable<JdbcUrlProvider, ImmutableH2JdbcUrlProvider, ImmutableH2JdbcUrlProvider.Builder> {
  Path getJdbcUrlPath();

  default int getRetentionTime() {
    return 0;
  }

  default int getAutoCompactFillRate() {
    return 10;
  }

  default long getMaxCompactTime() {
    return Duration.ofSeconds(10).toMillis();
  }

  /**
   * Private static values are not attributes, so they stay fixed and cannot be overridden by
   * builders or JSON.
   */
  private static boolean isCloseOnExit() {
    return false;
  }

  private static int getCloseDelay() {
    return -1;
  }

  @Value.Derived
  default String getJdbcUrl() {
    // With path /data/db and the defaults this gives
    // jdbc:h2:file:/data/db;RETENTION_TIME=0;AUTO_COMPACT_FILL_RATE=10;DB_CLOSE_ON_EXIT=false;DB_CLOSE_DELAY=-1;MAX_COMPACT_TIME=10000.
    return String.format(
        "jdbc:h2:file:%s;RETENTION_TIME=%d;AUTO_COMPACT_FILL_RATE=%d;DB_CLOSE_ON_EXIT=%b;DB_CLOSE_DELAY=%d;MAX_COMPACT_TIME=%d",
        getJdbcUrlPath(),
        getRetentionTime(),
        getAutoCompactFillRate(),
        isCloseOnExit(),
        getCloseDelay(),
        getMaxCompactTime()
    );
  }

  interface Builder extends ConfigBuilder<JdbcUrlProvider, ImmutableH2JdbcUrlProvider.Builder> {
  }
}
