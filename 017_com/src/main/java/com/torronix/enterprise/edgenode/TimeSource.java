/*
 * Supplies the current instant; FileStoreEvictionModule binds it to ClockTimeSource.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public interface TimeSource {
  Instant now();
}
