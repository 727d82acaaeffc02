/*
 * A startup failure whose message lines are meant for the user; the exception message joins them
 * with newlines.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.List;

public final class UserFacingStartupException extends RuntimeException {

  /** Whether the cause should be displayed on the console. */
  public final boolean displayCauseOnConsole;

  public final List<String> messageLines;

  UserFacingStartupException(List<String> messageLines, @Nullable Throwable cause, boolean displayCauseOnConsole) {
    super(String.join("\n", messageLines), cause);
    // Stored as an unmodifiable copy, so later changes to the caller's list leave these lines
    // unchanged.
    this.messageLines = List.copyOf(messageLines);
    this.displayCauseOnConsole = displayCauseOnConsole;
  }

  /**
   * The lines-only form has no cause and turns console display of the cause off.
   */
  UserFacingStartupException(String... messageLines) {
    this(Arrays.asList(messageLines), null, false);
  }
}
