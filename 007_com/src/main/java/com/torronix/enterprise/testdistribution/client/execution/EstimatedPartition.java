package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;

@ParametersAreNonnullByDefault
@Generated(from = "TestPartitions.EstimatedPartition", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class EstimatedPartition implements TestPartitions.Estimated {
  private final int index;
  private final Set<TestId> testIds;
  private final Duration duration;

  private EstimatedPartition(
      int index,
      Set<TestId> testIds,
      Duration duration) {
    this.index = index;
    this.testIds = testIds;
    this.duration = duration;
  }

  /**
   * @return The value of the {@code index} attribute
   */
  @Override
  public int getIndex() {
    return index;
  }

  /**
   * @return The value of the {@code testIds} attribute
   */
  @Override
  public Set<TestId> getTestIds() {
    return testIds;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @Override
  public Duration getDuration() {
    return duration;
  }

  /**
   * This instance is equal to all instances of {@code EstimatedPartition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EstimatedPartition
        && sameAs((EstimatedPartition) another);
  }

  private boolean sameAs(EstimatedPartition another) {
    return index == another.index
        && testIds.equals(another.testIds)
        && duration.equals(another.duration);
  }

  /**
   * Computes a hash code from attributes: {@code index}, {@code testIds}, {@code duration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + index;
    h += (h << 5) + testIds.hashCode();
    h += (h << 5) + duration.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EstimatedPartition} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EstimatedPartition{"
        + "index=" + index
        + ", testIds=" + testIds
        + ", duration=" + duration
        + "}";
  }

  /**
   * Creates a builder for {@link TestPartitions.Estimated EstimatedPartition}.
   * <pre>
   * EstimatedPartition.builder()
   *    .setIndex(int) // required {@link TestPartitions.Estimated#getIndex() index}
   *    .addTestId|addAllTestIds(com.torronix.enterprise.testdistribution.obfuscated.model.TestId) // {@link TestPartitions.Estimated#getTestIds() testIds} elements
   *    .setDuration(java.time.Duration) // required {@link TestPartitions.Estimated#getDuration() duration}
   *    .build();
   * </pre>
   * @return A new EstimatedPartition builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link TestPartitions.Estimated EstimatedPartition}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestPartitions.EstimatedPartition", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INDEX = 0x1L;
    private static final long INIT_BIT_DURATION = 0x2L;
    private long initBits = 0x3L;

    private int index;
    private List<TestId> testIds = new ArrayList<TestId>();
    private @Nullable Duration duration;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Estimated} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestPartitions.Estimated instance) {
      Objects.requireNonNull(instance, "instance");
      setIndex(instance.getIndex());
      addAllTestIds(instance.getTestIds());
      setDuration(instance.getDuration());
      return this;
    }

    /**
     * Initializes the value for the {@link TestPartitions.Estimated#getIndex() index} attribute.
     * @param index The value for index 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setIndex(int index) {
      this.index = index;
      initBits &= ~INIT_BIT_INDEX;
      return this;
    }

    /**
     * Adds one element to {@link TestPartitions.Estimated#getTestIds() testIds} set.
     * @param element A testIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTestId(TestId element) {
      this.testIds.add(Objects.requireNonNull(element, "testIds element"));
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TestPartitions.Estimated#getTestIds() testIds} set.
     * @param elements An iterable of testIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestIds(Iterable<? extends TestId> elements) {
      this.testIds.clear();
      return addAllTestIds(elements);
    }

    /**
     * Adds elements to {@link TestPartitions.Estimated#getTestIds() testIds} set.
     * @param elements An iterable of testIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTestIds(Iterable<? extends TestId> elements) {
      for (TestId element : elements) {
        this.testIds.add(Objects.requireNonNull(element, "testIds element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestPartitions.Estimated#getDuration() duration} attribute.
     * @param duration The value for duration 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setDuration(Duration duration) {
      this.duration = Objects.requireNonNull(duration, "duration");
      initBits &= ~INIT_BIT_DURATION;
      return this;
    }

    /**
     * Builds a new {@link EstimatedPartition EstimatedPartition}.
     * @return An immutable instance of Estimated
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EstimatedPartition build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new EstimatedPartition(index, unmodifiableSetOf(testIds), duration);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_INDEX) != 0) attributes.add("index");
      if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
      return "Cannot build EstimatedPartition, some of required attributes are not set " + attributes;
    }
  }

  private static <T> Set<T> unmodifiableSetOf(List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
