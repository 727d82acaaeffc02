/*
 * Writes log messages to standard error; for errors it writes the message followed by the stack
 * trace.
 */
package com.torronix.maven.scan.extension.test.logging;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.PrintStream;

public final class ConsoleLogger implements Logger {

  /**
   * System.err is read once at construction, so a later System.setErr does not change where this
   * logger writes.
   */
  private final PrintStream err = System.err;

  @Override
  @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
  public void logError(String message, Throwable error) {
    log(message);
    error.printStackTrace(err);
  }

  @Override
  public void log(String message) {
    err.println(message);
  }
}
