/*
 * Immutable OutputEvent that re-declares the three accessors so the value annotation gives it
 * concrete fields.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface OutputMessage extends OutputEvent {
  @Override
  Instant getInstant();

  @Override
  OutputDestination getDestination();

  @Override
  String getMessage();

  /**
   * Builds the value through DiscoveryOutputImpl.of, with its arguments in the order instant,
   * destination, message.
   */
  static OutputMessage create(Instant instant, OutputDestination destination, String message) {
    return DiscoveryOutputImpl.of(instant, destination, message);
  }
}
