/*
 * Turns an optional creation-time string into an Instant and caps it at the current time. Null,
 * blank or unparseable text becomes null, and clampToNow then replaces a null with now.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EntryCreatedAt {
  private static final Logger log = LoggerFactory.getLogger(EntryCreatedAt.class);

  private EntryCreatedAt() { }

  @Nullable
  public static Instant parseCreatedAt(@Nullable String raw) {
    if (raw == null) return null;
    if (raw.isBlank()) return null;
    try {
      // Surrounding whitespace is stripped first, so padded ISO instants still parse.
      return Instant.parse(raw.strip());
    } catch (DateTimeParseException e) {
      log.debug("Ignoring malformed {} value '{}'", "X-Entry-Created-At", raw);
      return null;
    }
  }

  public static Instant clampToNow(@Nullable Instant sourceCreatedAt, Instant now) {
    if (sourceCreatedAt == null) return now;
    // Example: a source time one minute ahead of now returns now, and an earlier time is kept.
    return sourceCreatedAt.isAfter(now) ? now : sourceCreatedAt;
  }
}
