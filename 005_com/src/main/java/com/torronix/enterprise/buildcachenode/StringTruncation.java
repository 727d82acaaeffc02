/*
 * Truncates text by Unicode code points rather than chars, so a surrogate pair counts as one and
 * is never split; truncate handles one string, while the accumulator builds a single result from
 * many appended strings under one shared limit.
 */
package com.torronix.enterprise.buildcachenode;

public final class StringTruncation {

  private StringTruncation() {
  }

  public static String truncate(String string, int length) {
    if (string.length() <= length) {
      return string;
    }
    if (length == 0) {
      return "";
    }
    boolean prevCharIsHighSurrogate = false;
    int count = 0;
    // Counts code points by skipping a low surrogate that follows a high one; for "a", a surrogate
    // pair and "b" with length 2, the count passes 2 at "b" and the result is "a" plus the pair.
    for (int i = 0; i < string.length(); ++i) {
      char c = string.charAt(i);
      if (Character.isLowSurrogate(c)) {
        if (prevCharIsHighSurrogate) {
          prevCharIsHighSurrogate = false;
          continue;
        }
      } else {
        prevCharIsHighSurrogate = Character.isHighSurrogate(c);
      }
      count++;
      if (count > length) {
        StringBuilder builder = new StringBuilder();
        string.codePoints().limit(length).forEach(builder::appendCodePoint);
        return builder.toString();
      }
    }
    return string;
  }

  /**
   * Almost equivalent to {@code stringBuilder.append(string.substring(0, length));}, but truncates correctly
   * based on Unicode codepoints.
   */
  public static TruncatingAccumulator newAccumulator(int maxLength) {
    return new TruncatingAccumulator(maxLength);
  }

  public static class TruncatingAccumulator {

    private final int maxLength;
    private final StringBuilder buffer = new StringBuilder();
    private int length;

    private TruncatingAccumulator(int maxLength) {
      this.maxLength = maxLength;
    }

    /**
     * Appends the provided string up to the limit; returns false once the limit has been exceeded.
     */
    public boolean append(String string) {
      if (length <= maxLength) {
        // At most one code point beyond the remaining room is consumed, so length overshoots
        // maxLength by at most one, which marks truncation; with maxLength 3 and length 2,
        // appending "xyz" adds only "x", sets length to 4 and returns false.
        string.codePoints()
          .limit(maxLength + 1 - length)
          .forEach(codePoint -> {
            if (length++ < maxLength) {
              buffer.appendCodePoint(codePoint);
            }
          });
        return length <= maxLength;
      }
      return false;
    }

    public String result() {
      return buffer.toString();
    }

    public int getLength() {
      return Math.min(length, maxLength);
    }

    public boolean isTruncated() {
      return length > maxLength;
    }

  }

}
