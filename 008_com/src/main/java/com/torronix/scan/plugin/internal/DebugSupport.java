/*
 * Prints a RuntimeException stack trace to standard output when the scan.exception system property
 * has any value; ScanWiring.configure calls this first.
 */
package com.torronix.scan.plugin.internal;

public final class DebugSupport {

  public static void printTestException() {
    if (System.getProperty("scan.exception") != null) {
      new RuntimeException("error for testing").printStackTrace(System.out);
    }
  }

  private DebugSupport() {
  }
}
