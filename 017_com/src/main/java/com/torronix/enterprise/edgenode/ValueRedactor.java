package com.torronix.enterprise.edgenode;

/**
 * Redaction of raw values, to the extent possible
 *
 * <p>Avoids leaking (potentially) secret or otherwise sensitive values, by only providing redacted representations of
 * them.
 *
 * @see SupportBundle
 */
public final class ValueRedactor {
  private static final String LENGTH_PREFIX = "length:";

  private ValueRedactor() {
  }

  /**
   * Redacted version of the given value &ndash; that is, providing the length of the
   * value, but only that
   *
   * @param rawValue the value to redact
   * @return {@code null}, if the value is {@code null}, or else a version of the value from which the value cannot be
   * read (short of guessing it)
   */
  public static @MaybeNull String redact(@MaybeNull String rawValue) {
    // Only the length survives: "abc" becomes "length:3". An empty value gives "length:0", which
    // is still distinct from null.
    return rawValue == null ? null : LENGTH_PREFIX + rawValue.length();
  }
}
