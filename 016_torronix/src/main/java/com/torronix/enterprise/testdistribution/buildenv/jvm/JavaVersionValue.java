package com.torronix.enterprise.testdistribution.buildenv.jvm;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "JavaVersion", generator = "Immutables")
@SuppressFBWarnings
final class JavaVersionValue extends JavaVersion {

  private final int majorVersion;

  private JavaVersionValue() {
    this.majorVersion = 0;
  }

  private JavaVersionValue(int majorVersion) {
    this.majorVersion = majorVersion;
  }

  @Override
  public int getMajorVersion() {
    return majorVersion;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JavaVersionValue
        && sameMajorVersion(0, (JavaVersionValue) another);
  }

  private boolean sameMajorVersion(int synthetic, JavaVersionValue another) {
    return majorVersion == another.majorVersion;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + majorVersion;
    return h;
  }

  public static JavaVersion fromMajorVersion(int majorVersion) {
    return new JavaVersionValue(majorVersion);
  }
}
