/*
 * Renders a Duration as hours, minutes, seconds and milliseconds joined by colons, with leading
 * and trailing zero units dropped: 1500 ms becomes "1s:500ms" and zero becomes "0ms".
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.time.DurationFormatUtils;

import java.time.Duration;

public class DurationFormatter {

  public static String format(Duration duration) {
    long millis;

    boolean negative = duration.isNegative();

    // The commons formatter gets only a non-negative count, and the sign is added afterwards;
    // overflow in toMillis, or when negating Long.MIN_VALUE, gives "undefined".
    try {
      millis = duration.toMillis();
      if (negative) {
        millis = Math.multiplyExact(-1L, millis);
      }
    } catch (ArithmeticException overflow) {
      return "undefined";
    }

    // The pattern has no millisecond or day token, so the remainder is appended by hand and days
    // fold into hours: 90,000,000 ms gives "25h:0m:0s:0ms", then "25h".
    String str = stripZeroUnits(DurationFormatUtils.formatDuration(millis, "H'h:'m'm:'s's:'") + (millis % 1000L) + "ms");

    return negative
      ? '-' + str
      : str;
  }

  /**
   * Longest prefix and suffix are tried first so that a single pass strips every zero run; inner
   * zeros stay, as in "1h:0m:0s:500ms".
   */
  private static String stripZeroUnits(String durationString) {
    durationString = removePrefix("0h:0m:0s:", durationString);
    durationString = removePrefix("0h:0m:", durationString);
    durationString = removePrefix("0h:", durationString);

    durationString = removeSuffix(":0m:0s:0ms", durationString);
    durationString = removeSuffix(":0s:0ms", durationString);
    durationString = removeSuffix(":0ms", durationString);

    return durationString;
  }

  private static String removePrefix(String prefix, String string) {
    if (string.startsWith(prefix)) {
      return string.substring(prefix.length());
    } else {
      return string;
    }
  }

  private static String removeSuffix(String postfix, String string) {
    if (string.endsWith(postfix)) {
      return string.substring(0, string.length() - postfix.length());
    } else {
      return string;
    }
  }

}
