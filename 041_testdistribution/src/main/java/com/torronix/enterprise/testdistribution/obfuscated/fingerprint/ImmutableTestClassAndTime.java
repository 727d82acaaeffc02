package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonAutoDetect;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonCreator;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonProperty;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ClassDuration}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTestClassAndTime.builder()}.
 */
@Generated(from = "TestClassAndTime", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableTestClassAndTime
implements ClassDuration {
  private final ClassNameHash classNameHash;
  @Nullable
  private final Duration duration;

  private ImmutableTestClassAndTime() {
    this.classNameHash = null;
    this.duration = null;
  }

  private ImmutableTestClassAndTime(ClassNameHash classNameHash, @Nullable Duration duration) {
    this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
    this.duration = duration;
  }

  private ImmutableTestClassAndTime(TestClassAndTimeBuilder builder) {
    this.classNameHash = builder.classNameHash;
    this.duration = builder.duration;
  }

  /**
   * @return The value of the {@code classNameHash} attribute
   */
  @JsonProperty("classNameHash")
  @Override
  public ClassNameHash getClassNameHash() {
    return classNameHash;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @JsonProperty("duration")
  @Override
  public @Nullable Duration getDuration() {
    return duration;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestClassAndTime
        && equalTo(0, (ImmutableTestClassAndTime) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestClassAndTime another) {
    return classNameHash.equals(another.classNameHash)
        && Objects.equals(duration, another.duration);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + classNameHash.hashCode();
    h += (h << 5) + Objects.hashCode(duration);
    return h;
  }

  @Override
  public String toString() {
    return "TestClassAndTime{"
        + "classNameHash=" + classNameHash
        + ", duration=" + duration
        + "}";
  }

  /**
   * @deprecated JSON holder for {@link ImmutableTestClassAndTime}, used only by {@link #fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TestClassAndTime", generator = "Immutables")
  static final class TestClassAndTimeJson
  implements ClassDuration {
    @javax.annotation.Nullable ClassNameHash classNameHash;
    @javax.annotation.Nullable Duration duration;

    @JsonProperty("classNameHash")
    public void setClassNameHash(ClassNameHash classNameHash) {
      this.classNameHash = classNameHash;
    }

    @JsonProperty("duration")
    public void setDuration(@Nullable Duration duration) {
      this.duration = duration;
    }

    @Override
    public ClassNameHash getClassNameHash() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getDuration() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Delegating JSON creator for {@link ImmutableTestClassAndTime}.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTestClassAndTime fromJson(TestClassAndTimeJson json) {
    TestClassAndTimeBuilder builder = ImmutableTestClassAndTime.builder();
    if (json.classNameHash != null) {
      builder.classNameHash(json.classNameHash);
    }
    if (json.duration != null) {
      builder.duration(json.duration);
    }
    return (ImmutableTestClassAndTime) builder.build();
  }

  /**
   * Construct a new immutable {@code TestClassAndTime} instance.
   * @param classNameHash The value for the {@code classNameHash} attribute
   * @param duration The value for the {@code duration} attribute
   * @return An immutable TestClassAndTime instance
   */
  public static ClassDuration of(ClassNameHash classNameHash, @Nullable Duration duration) {
    return new ImmutableTestClassAndTime(classNameHash, duration);
  }

  /**
   * Creates a new builder for {@link ImmutableTestClassAndTime ImmutableTestClassAndTime}.
   * @return A new ImmutableTestClassAndTime builder
   */
  public static TestClassAndTimeBuilder builder() {
    return new TestClassAndTimeBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableTestClassAndTime ImmutableTestClassAndTime}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TestClassAndTimeBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestClassAndTime", generator = "Immutables")
  @NotThreadSafe
  public static final class TestClassAndTimeBuilder {
    private static final long INIT_BIT_CLASS_NAME_HASH = 0x1L;
    private long initBits = 0x1L;

    private @javax.annotation.Nullable ClassNameHash classNameHash;
    private @javax.annotation.Nullable Duration duration;

    private TestClassAndTimeBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClassDuration} instance.
     * A {@code null} duration does not replace the current value.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestClassAndTimeBuilder from(ClassDuration instance) {
      Objects.requireNonNull(instance, "instance");
      classNameHash(instance.getClassNameHash());
      Duration durationValue = instance.getDuration();
      if (durationValue != null) {
        duration(durationValue);
      }
      return this;
    }

    @JsonProperty("classNameHash")
    public final TestClassAndTimeBuilder classNameHash(ClassNameHash classNameHash) {
      this.classNameHash = Objects.requireNonNull(classNameHash, "classNameHash");
      initBits &= ~INIT_BIT_CLASS_NAME_HASH;
      return this;
    }

    @JsonProperty("duration")
    public final TestClassAndTimeBuilder duration(@Nullable Duration duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestClassAndTime ImmutableTestClassAndTime}.
     * @return An immutable instance of TestClassAndTime
     * @throws IllegalStateException if any required attributes are missing
     */
    public ClassDuration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestClassAndTime(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CLASS_NAME_HASH) != 0) attributes.add("classNameHash");
      return "Cannot build TestClassAndTime, some of required attributes are not set " + attributes;
    }
  }
}
