/*
 * Holds a Java major version number as an immutable value, built by create() from a plain int.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

@Value.Immutable
public interface JavaVersion {
  Class<? extends JavaVersion> TYPE = JavaVersionImpl.class;

  static JavaVersion create(int majorVersion) {
    return JavaVersionImpl.of(majorVersion);
  }

  int getMajorVersion();
}
