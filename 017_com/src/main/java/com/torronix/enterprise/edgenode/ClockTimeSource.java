/*
 * Implements TimeSource by reading the injected Clock on every call; FileStoreEvictionModule binds
 * TimeSource to this class.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Instant;

@Singleton
public class ClockTimeSource implements TimeSource {

  private final Clock clock;

  @Inject
  public ClockTimeSource(Clock clock) {
    this.clock = clock;
  }

  @Override
  public Instant now() {
    return clock.instant();
  }
}
