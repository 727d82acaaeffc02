package com.torronix.scan.plugin.internal.test.assignment;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TestDescriptorId", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all", "ALL"})
@SuppressFBWarnings
@Immutable
public final class TestDescriptorIdValue implements TestDescriptorId {
  private final String value;

  private TestDescriptorIdValue(String value) {
    this.value = value;
  }

  /**
   * This instance is equal to all instances of {@code TestDescriptorIdValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDescriptorIdValue
        && equalTo(0, (TestDescriptorIdValue) another);
  }

  private boolean equalTo(int synthetic, TestDescriptorIdValue another) {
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
   * Prints the immutable value {@code TestDescriptorId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDescriptorId{"
        + "value=" + value
        + "}";
  }

  /**
   * Creates a builder for {@link TestDescriptorIdValue TestDescriptorIdValue}.
   * <pre>
   * TestDescriptorIdValue.builder()
   *    .setValue(String) // required {@code value}
   *    .build();
   * </pre>
   * @return A new TestDescriptorIdValue builder
   */
  public static TestDescriptorIdValue.Builder builder() {
    return new TestDescriptorIdValue.Builder();
  }

  /**
   * Builds instances of type {@link TestDescriptorIdValue TestDescriptorIdValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDescriptorId", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String value;

    private Builder() {
    }

    /**
     * Initializes the value for the {@code value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setValue(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link TestDescriptorIdValue TestDescriptorIdValue}.
     * @return An immutable instance of TestDescriptorId
     * @throws IllegalStateException if any required attributes are missing
     */
    public TestDescriptorIdValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestDescriptorIdValue(value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build TestDescriptorId, some of required attributes are not set " + attributes;
    }
  }
}
