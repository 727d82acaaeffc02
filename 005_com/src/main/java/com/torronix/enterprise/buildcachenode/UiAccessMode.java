/*
 * Access modes, each carrying an optional HTTP status for writes and another for reads.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import ratpack.http.Status;

public enum UiAccessMode {
  DISABLED(Optional.of(Status.SERVICE_UNAVAILABLE), Optional.of(Status.SERVICE_UNAVAILABLE)),
  /**
   * Writes get OK while reads carry no status; DISABLED answers both with 503.
   */
  INSUFFICIENT_SPACE(Optional.of(Status.OK), Optional.empty()),
  ENABLED(Optional.empty(), Optional.empty());

  public final Optional<Status> writeStatus;
  public final Optional<Status> readStatus;

  UiAccessMode(Optional<Status> writeStatus, Optional<Status> readStatus) {
    this.writeStatus = writeStatus;
    this.readStatus = readStatus;
  }

}
