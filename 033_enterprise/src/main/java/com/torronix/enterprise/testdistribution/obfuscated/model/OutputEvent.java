/*
 * Read-only view of one captured output line: its time, stream and text.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.time.Instant;

public interface OutputEvent {
  enum OutputDestination {
    STD_OUT,
    STD_ERR,
    ;
  }

  Instant getInstant();

  OutputDestination getDestination();

  String getMessage();
}
