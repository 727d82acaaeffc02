package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestSelector.TestClassSelector", generator = "Immutables")
@SuppressFBWarnings()
@SuppressWarnings({"all"})
final class ImmutableTestClassSelector implements TestSelector.TestClassSelector {
  private final String className;

  private ImmutableTestClassSelector() {
    this.className = null;
  }

  private ImmutableTestClassSelector(String className) {
    this.className = Objects.requireNonNull(className, "className");
  }

  /**
   * @return The value of the {@code className} attribute
   */
  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestClassSelector
        && equalTo(0, (ImmutableTestClassSelector) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestClassSelector another) {
    return className.equals(another.className);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + className.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestClassSelector} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestClassSelector{"
        + "className=" + className
        + "}";
  }

  /**
   * Construct a new immutable {@code TestClassSelector} instance.
   * @param className The value for the {@code className} attribute
   * @return An immutable TestClassSelector instance
   */
  public static TestSelector.TestClassSelector of(String className) {
    return new ImmutableTestClassSelector(className);
  }
}
