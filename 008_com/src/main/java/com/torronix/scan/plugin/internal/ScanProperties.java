/*
 * Holds the names of the scan.dump, scan.quiet and scan.quiet.error system properties as shared
 * constants.
 */
package com.torronix.scan.plugin.internal;

public final class ScanProperties {
  public static final String DUMP_PROPERTY = "scan.dump";
  public static final String QUIET_PROPERTY = "scan.quiet";
  public static final String QUIET_ERROR_PROPERTY = "scan.quiet.error";

  private ScanProperties() {
  }
}
