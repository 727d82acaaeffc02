/*
 * Declares one supported protocol version, 1.0.0, which is both the minimum and the maximum, and
 * the class cannot be instantiated.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProtocolVersions2 {

  public static final Version VERSION = Version.parse("1.0.0");

  public static final List<Version> SUPPORTED_VERSIONS = Collections.unmodifiableList(Arrays.asList(VERSION));

  public static final Version MINIMUM_VERSION = VERSION;

  public static final Version MAXIMUM_VERSION = VERSION;

  private ProtocolVersions2() {
  }
}
