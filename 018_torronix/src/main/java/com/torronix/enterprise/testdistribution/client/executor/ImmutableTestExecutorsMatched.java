package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link TestExecutorsMatched}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTestExecutorsMatched.builder()}.
 */
@Generated(from = "TestExecutorsMatched", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestExecutorsMatched
    implements TestExecutorsMatched {
  private final Instant instant;
  private final boolean hasMatchingLocalExecutors;
  private final Boolean hasMatchingRemoteExecutors;

  private ImmutableTestExecutorsMatched() {
    this.instant = null;
    this.hasMatchingLocalExecutors = false;
    this.hasMatchingRemoteExecutors = null;
  }

  private ImmutableTestExecutorsMatched(
      ImmutableTestExecutorsMatched original,
      Instant instant,
      boolean hasMatchingLocalExecutors,
      Boolean hasMatchingRemoteExecutors) {
    this.instant = instant;
    this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
    this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant instant() {
    return instant;
  }

  /**
   * @return The value of the {@code hasMatchingLocalExecutors} attribute
   */
  @Override
  public boolean hasMatchingLocalExecutors() {
    return hasMatchingLocalExecutors;
  }

  /**
   * @return The value of the {@code hasMatchingRemoteExecutors} attribute
   */
  @Override
  public Optional<Boolean> hasMatchingRemoteExecutors() {
    return Optional.ofNullable(hasMatchingRemoteExecutors);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestExecutorsMatched} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutorsMatched
        && equalTo((ImmutableTestExecutorsMatched) another);
  }

  private boolean equalTo(ImmutableTestExecutorsMatched another) {
    return instant.equals(another.instant)
        && hasMatchingLocalExecutors == another.hasMatchingLocalExecutors
        && Objects.equals(hasMatchingRemoteExecutors, another.hasMatchingRemoteExecutors);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code hasMatchingLocalExecutors}, {@code hasMatchingRemoteExecutors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Boolean.hashCode(hasMatchingLocalExecutors);
    h += (h << 5) + Objects.hashCode(hasMatchingRemoteExecutors);
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutorsMatched} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TestExecutorsMatched{");
    builder.append("instant=").append(instant);
    builder.append(", ");
    builder.append("hasMatchingLocalExecutors=").append(hasMatchingLocalExecutors);
    if (hasMatchingRemoteExecutors != null) {
      builder.append(", ");
      builder.append("hasMatchingRemoteExecutors=").append(hasMatchingRemoteExecutors);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates a builder for {@link TestExecutorsMatched TestExecutorsMatched}.
   * @return A new TestExecutorsMatched builder
   */
  public static ImmutableTestExecutorsMatched.Builder builder() {
    return new ImmutableTestExecutorsMatched.Builder();
  }

  /**
   * Builds instances of type {@link TestExecutorsMatched TestExecutorsMatched}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(from = "TestExecutorsMatched", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INSTANT = 0x1L;
    private static final long INIT_BIT_HAS_MATCHING_LOCAL_EXECUTORS = 0x2L;
    private long initBits = 0x3L;

    private Instant instant;
    private boolean hasMatchingLocalExecutors;
    private Boolean hasMatchingRemoteExecutors;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link TestExecutorsMatched#instant() instant} attribute.
     * @param instant The value for instant 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestExecutorsMatched.Builder instant(Instant instant) {
      this.instant = Objects.requireNonNull(instant, "instant");
      initBits &= ~INIT_BIT_INSTANT;
      return this;
    }

    /**
     * Initializes the value for the {@link TestExecutorsMatched#hasMatchingLocalExecutors() hasMatchingLocalExecutors} attribute.
     * @param hasMatchingLocalExecutors The value for hasMatchingLocalExecutors 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestExecutorsMatched.Builder hasMatchingLocalExecutors(boolean hasMatchingLocalExecutors) {
      this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
      initBits &= ~INIT_BIT_HAS_MATCHING_LOCAL_EXECUTORS;
      return this;
    }

    /**
     * Initializes the optional value {@link TestExecutorsMatched#hasMatchingRemoteExecutors() hasMatchingRemoteExecutors} to hasMatchingRemoteExecutors.
     * @param hasMatchingRemoteExecutors The value for hasMatchingRemoteExecutors
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestExecutorsMatched.Builder hasMatchingRemoteExecutors(boolean hasMatchingRemoteExecutors) {
      this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors;
      return this;
    }

    /**
     * Builds a new {@link TestExecutorsMatched TestExecutorsMatched}.
     * @return An immutable instance of TestExecutorsMatched
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestExecutorsMatched build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestExecutorsMatched(null, instant, hasMatchingLocalExecutors, hasMatchingRemoteExecutors);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INSTANT) != 0) attributes.add("instant");
      if ((initBits & INIT_BIT_HAS_MATCHING_LOCAL_EXECUTORS) != 0) attributes.add("hasMatchingLocalExecutors");
      return "Cannot build TestExecutorsMatched, some of required attributes are not set " + attributes;
    }
  }
}
