package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities for working with per-entry creation timestamps.
 */
public final class EntryTimestamps {

  private static final Logger LOG = LoggerFactory.getLogger(EntryTimestamps.class);

  private EntryTimestamps() {}

  /**
   * Parse a {@code X-Entry-Created-At} header value into an {@link Instant}.
   * <p>
   * Returns {@code null} for absent or malformed values. A parse failure is logged at DEBUG level and treated as if
   * the header was absent.
   *
   * @param raw value of the {@code X-Entry-Created-At} header; may be {@code null}, empty, or malformed.
   * @return parsed instant, or {@code null}.
   */
  public static @Nullable Instant parseCreatedAtHeader(@Nullable String raw) {
    // Whitespace-only values count as absent.
    if (raw == null || raw.isBlank()) {
      return null;
    }
    try {
      // Surrounding whitespace is removed before parsing as an ISO-8601 instant.
      return Instant.parse(raw.strip());
    } catch (DateTimeParseException e) {
      // Logs the raw value without stripping it.
      LOG.debug("Ignoring malformed {} value '{}'", "X-Entry-Created-At", raw);
      return null;
    }
  }

  /**
   * Resolve the creation time to use for a re-uploaded entry.
   * <p>
   * If the source timestamp is absent or lies after {@code now}, {@code now} is used instead. Otherwise the source
   * timestamp is preserved.
   *
   * @param sourceCreatedAt creation time reported by the source; may be {@code null}.
   * @param now             the current time, used both as a fallback and as an upper bound.
   * @return the creation time to store on the re-uploaded entry; never {@code null}.
   */
  public static Instant resolveCreatedAt(@Nullable Instant sourceCreatedAt, Instant now) {
    // Future timestamps are clamped to now. isAfter is strict, so a timestamp equal to now is
    // kept.
    if (sourceCreatedAt == null || sourceCreatedAt.isAfter(now)) {
      return now;
    }
    return sourceCreatedAt;
  }
}
