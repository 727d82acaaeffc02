package com.torronix.enterprise.testdistribution.obfuscated.remote;

import com.torronix.enterprise.testdistribution.session.protocol.RemoteJavaVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RemoteJavaVersion", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class RemoteJavaVersionValue implements RemoteJavaVersion {
  private final int majorVersion;

  private RemoteJavaVersionValue() {
    this.majorVersion = 0;
  }

  private RemoteJavaVersionValue(int majorVersion) {
    this.majorVersion = majorVersion;
  }

  @Override
  public int getMajorVersion() {
    return majorVersion;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RemoteJavaVersionValue
        && equalTo((RemoteJavaVersionValue) another);
  }

  private boolean equalTo(RemoteJavaVersionValue another) {
    return majorVersion == another.majorVersion;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + majorVersion;
    return h;
  }

  @Override
  public String toString() {
    return "RemoteJavaVersion{majorVersion=" + majorVersion + "}";
  }

  public static RemoteJavaVersion of(int majorVersion) {
    return new RemoteJavaVersionValue(majorVersion);
  }
}
