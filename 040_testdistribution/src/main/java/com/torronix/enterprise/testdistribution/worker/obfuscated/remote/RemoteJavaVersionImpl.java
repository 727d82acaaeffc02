package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "RemoteJavaVersion", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RemoteJavaVersionImpl
    implements RemoteJavaVersion {
  private final int majorVersion;

  private RemoteJavaVersionImpl() {
    this.majorVersion = 0;
  }

  private RemoteJavaVersionImpl(int majorVersion) {
    this.majorVersion = majorVersion;
  }

  @Override
  public int getMajorVersion() {
    return majorVersion;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RemoteJavaVersionImpl
        && equalTo((RemoteJavaVersionImpl) another);
  }

  private boolean equalTo(RemoteJavaVersionImpl another) {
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
    return "RemoteJavaVersion{"
        + "majorVersion=" + majorVersion
        + "}";
  }

  public static RemoteJavaVersion of(int majorVersion) {
    return new RemoteJavaVersionImpl(majorVersion);
  }
}
