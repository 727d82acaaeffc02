package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RemoteJavaVersion", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class JavaVersionImpl implements JavaVersion {
  private final int majorVersion;
  private JavaVersionImpl() {
    this.majorVersion = 0;
  }
  private JavaVersionImpl(int majorVersion) {
    this.majorVersion = majorVersion;
  }
  @Override
  public int getMajorVersion() {
    return majorVersion;
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JavaVersionImpl
        && equalTo((JavaVersionImpl) another);
  }
  private boolean equalTo(JavaVersionImpl another) {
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
  public static JavaVersion of(int majorVersion) {
    return new JavaVersionImpl(majorVersion);
  }
}
