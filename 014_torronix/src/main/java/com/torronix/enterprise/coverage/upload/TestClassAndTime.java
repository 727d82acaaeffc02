package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * A test class name hash and, if available, its duration.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TestClassAndTime", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class TestClassAndTime implements TestClassAndTimeView {
  private final ClassNameHash classNameHash;
  private final Duration duration;

  private TestClassAndTime() {
    this.classNameHash = null;
    this.duration = null;
  }

  private TestClassAndTime(ClassNameHash classNameHash, @Nullable Duration duration) {
    this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
    this.duration = duration;
  }

  private TestClassAndTime(TestClassAndTimeBuilder builder) {
    this.classNameHash = builder.classNameHash;
    this.duration = builder.duration;
  }

  /**
   * Returns name hash for the test class.
   * @return The value of the {@code classNameHash} attribute
   */
  @Override
  @JsonProperty(value = "classNameHash", required = true)
  public ClassNameHash getClassNameHash() {
    return classNameHash;
  }

  /**
   * Returns test class duration.
   * @return The value of the {@code duration} attribute
   */
  @Override
  @JsonProperty("duration")
  public @Nullable Duration getDuration() {
    return duration;
  }

  /**
   * This instance is equal to all instances of {@code TestClassAndTime} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestClassAndTime
        && equalsByValue((TestClassAndTime) another);
  }

  private boolean equalsByValue(TestClassAndTime another) {
    return classNameHash.equals(another.classNameHash)
        && Objects.equals(duration, another.duration);
  }

  /**
   * Computes a hash code from attributes: {@code classNameHash}, {@code duration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + classNameHash.hashCode();
    h += (h << 5) + Objects.hashCode(duration);
    return h;
  }

  /**
   * Prints the immutable value {@code TestClassAndTime} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestClassAndTime{"
        + "classNameHash=" + classNameHash
        + ", duration=" + duration
        + "}";
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "TestClassAndTime", generator = "Immutables")
  static final class TestClassAndTimeJson implements TestClassAndTimeView {
    @JsonIgnore @Nullable ClassNameHash _classNameHash;
    @JsonIgnore @Nullable Duration _duration;

    @JsonProperty(value = "classNameHash", required = true)
    public void setClassNameHash(ClassNameHash classNameHash) {
      this._classNameHash = classNameHash;
    }

    @JsonProperty("duration")
    public void setDuration(Duration duration) {
      this._duration = duration;
    }

    @Override
    public ClassNameHash getClassNameHash() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getDuration() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static TestClassAndTime fromJson(TestClassAndTimeJson json) {
    TestClassAndTimeBuilder builder = TestClassAndTime.builder();
    if (json._classNameHash != null) {
      builder.classNameHash(json._classNameHash);
    }
    if (json._duration != null) {
      builder.duration(json._duration);
    }
    TestClassAndTimeView built = builder.build();
    return (TestClassAndTime) built;
  }

  /**
   * Creates an immutable instance of {@link TestClassAndTimeView}.
   * @param classNameHash name hash for the test class
   * @param duration test class duration
   * @return An immutable TestClassAndTimeView instance
   */
  public static TestClassAndTimeView of(ClassNameHash classNameHash, @Nullable Duration duration) {
    return new TestClassAndTime(classNameHash, duration);
  }

  /**
   * Creates a builder for {@link TestClassAndTimeView TestClassAndTimeView}.
   * <pre>
   * TestClassAndTime.builder()
   *    .classNameHash(com.torronix.enterprise.coverage.upload.ClassNameHash) // required {@link TestClassAndTimeView#getClassNameHash() classNameHash}
   *    .duration(java.time.Duration | null) // nullable {@link TestClassAndTimeView#getDuration() duration}
   *    .build();
   * </pre>
   * @return A new TestClassAndTimeView builder
   */
  public static TestClassAndTimeBuilder builder() {
    return new TestClassAndTimeBuilder();
  }

  /**
   * Builds instances of type {@link TestClassAndTimeView TestClassAndTimeView}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TestClassAndTimeBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestClassAndTime", generator = "Immutables")
  public static final class TestClassAndTimeBuilder {
    private static final long INIT_BIT_CLASS_NAME_HASH = 0x1L;
    private long initBits = 0x1L;

    private @Nullable ClassNameHash classNameHash;
    private @Nullable Duration duration;

    private TestClassAndTimeBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestClassAndTimeView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestClassAndTimeBuilder from(TestClassAndTimeView instance) {
      Objects.requireNonNull(instance, "instance");
      classNameHash(instance.getClassNameHash());
      @Nullable Duration durationValue = instance.getDuration();
      if (durationValue != null) {
        duration(durationValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestClassAndTimeView#getClassNameHash() classNameHash} attribute.
     * @param classNameHash The value for classNameHash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "classNameHash", required = true)
    public final TestClassAndTimeBuilder classNameHash(ClassNameHash classNameHash) {
      this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
      initBits &= ~INIT_BIT_CLASS_NAME_HASH;
      return this;
    }

    /**
     * Initializes the value for the {@link TestClassAndTimeView#getDuration() duration} attribute.
     * @param duration The value for duration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("duration")
    public final TestClassAndTimeBuilder duration(@Nullable Duration duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Builds a new {@link TestClassAndTime TestClassAndTimeView}.
     * @return An immutable instance of TestClassAndTimeView
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestClassAndTimeView build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestClassAndTime(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CLASS_NAME_HASH) != 0) attributes.add("classNameHash");
      return "Cannot build TestClassAndTime, some of required attributes are not set " + attributes;
    }
  }
}
