package com.torronix.enterprise.testdistribution.obfuscated.jvm;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "JavaVersion", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class JavaVersionImpl extends JavaVersion {
  private final int majorVersion;

  private JavaVersionImpl() {
    this.majorVersion = 0;
  }

  private JavaVersionImpl(int majorVersion) {
    this.majorVersion = majorVersion;
  }


  /**
   * Returns the value of the {@code majorVersion} attribute.
   */
  @Override
  public int getMajorVersion() {
    return majorVersion;
  }


  /**
   * This instance is equal to all instances of {@code JavaVersionImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JavaVersionImpl
        && sameAs((JavaVersionImpl) another);
  }

  private boolean sameAs(JavaVersionImpl another) {
    return majorVersion == another.majorVersion;
  }

  /**
   * Returns a hash code value for this {@code JavaVersionImpl} instance.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + majorVersion;
    return h;
  }
  public static JavaVersion create(int majorVersion) {
    return new JavaVersionImpl(majorVersion);
  }
}
