/*
 * A single no-argument action; the state extension returns the session's previous-build handler as
 * one.
 */
package com.torronix.scan.plugin.internal;

public interface Initializer {
  void run();
}
