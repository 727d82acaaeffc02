package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

import static java.util.Objects.requireNonNull;

@SuppressFBWarnings
@Generated(from = "TestId", generator = "Immutables")
final class ImmutableTestId implements TestId {
  private final String value;

  private ImmutableTestId() {
    this.value = null;
  }

  private ImmutableTestId(String value) {
    this.value = requireNonNull(value, "value");
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestId
        && equalTo(0, (ImmutableTestId) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestId another) {
    return value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestId{"
        + "value=" + value
        + "}";
  }

  public static TestId of(String value) {
    return new ImmutableTestId(value);
  }
}
