package com.torronix.enterprise.testdistribution.obfuscated.command;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RemoteJavaVersion", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class RemoteJavaVersionValue implements DurationSerializer {
  private final int majorVersion;

  private RemoteJavaVersionValue() {
    this.majorVersion = 0;
  }

  private RemoteJavaVersionValue(int majorVersion) {
    this.majorVersion = majorVersion;
  }

  /**
   * @return The value of the {@code majorVersion} attribute
   */
  @Override
  public int getMajorVersion() {
    return majorVersion;
  }

  /**
   * This instance is equal to all instances of {@code RemoteJavaVersionValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RemoteJavaVersionValue
        && equalTo(0, (RemoteJavaVersionValue) another);
  }

  private boolean equalTo(int synthetic, RemoteJavaVersionValue another) {
    return majorVersion == another.majorVersion;
  }

  /**
   * Computes a hash code from attributes: {@code majorVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + majorVersion;
    return h;
  }

  /**
   * Prints the immutable value {@code RemoteJavaVersion} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RemoteJavaVersion{"
        + "majorVersion=" + majorVersion
        + "}";
  }

  /**
   * Construct a new immutable {@code RemoteJavaVersion} instance.
   * @param majorVersion The value for the {@code majorVersion} attribute
   * @return An immutable RemoteJavaVersion instance
   */
  public static DurationSerializer of(int majorVersion) {
    return new RemoteJavaVersionValue(majorVersion);
  }
}
