package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class OpenSessionRemotelySucceeded implements OpenSessionSuccess {
  private OpenSessionRemotelySucceeded() {}

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelySucceeded} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelySucceeded
        && equalTo(0, (OpenSessionRemotelySucceeded) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelySucceeded another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 929640211;
  }

  /**
   * Prints the immutable value {@code OpenSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSessionRemotelySucceeded{}";
  }

  private static final OpenSessionRemotelySucceeded INSTANCE = validate(new OpenSessionRemotelySucceeded());

  /**
   * Returns the shared immutable {@code OpenSessionRemotelySucceeded} instance.
   * @return An immutable OpenSessionRemotelySucceeded instance
   */
  public static OpenSessionSuccess of() {
    return INSTANCE;
  }

  private static OpenSessionRemotelySucceeded validate(OpenSessionRemotelySucceeded instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)
        ? INSTANCE // prefer canonical instance for interned value
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link OpenSessionSuccess} value.
   * If the instance is already an {@code OpenSessionRemotelySucceeded}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OpenSessionRemotelySucceeded instance
   */
  public static OpenSessionSuccess copyOf(OpenSessionSuccess instance) {
    if (instance instanceof OpenSessionRemotelySucceeded) {
      return (OpenSessionRemotelySucceeded) instance;
    }
    return OpenSessionRemotelySucceeded.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * <pre>
   * OpenSessionRemotelySucceeded.builder()
   *    .build();
   * </pre>
   * @return A new OpenSessionRemotelySucceeded builder
   */
  public static OpenSessionRemotelySucceeded.Builder builder() {
    return new OpenSessionRemotelySucceeded.Builder();
  }

  /**
   * Builds instances of type {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   */
  @Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks that the provided {@code OpenSessionSuccess} instance is not null; there are no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final OpenSessionRemotelySucceeded.Builder from(OpenSessionSuccess instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the shared {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded} instance.
     * @return An immutable instance of OpenSessionRemotelySucceeded
     */
    public OpenSessionSuccess build() {
      return OpenSessionRemotelySucceeded.of();
    }
  }
}
