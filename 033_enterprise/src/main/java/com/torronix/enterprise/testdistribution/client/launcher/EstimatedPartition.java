package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.client.launcher.TestPartitions.EstimatedPartitionType;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;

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

@ParametersAreNonnullByDefault
@Generated(from = "TestPartitions.EstimatedPartition", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class EstimatedPartition implements EstimatedPartitionType {
  private final int index;
  private final Set<TestId> testIds;
  private final Duration duration;

  private EstimatedPartition(int index, Set<TestId> testIds, Duration duration) {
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

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EstimatedPartition && isEqualTo((EstimatedPartition) another);
  }

  private boolean isEqualTo(EstimatedPartition another) {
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
    int hash = 5381;
    hash += (hash << 5) + index;
    hash += (hash << 5) + testIds.hashCode();
    hash += (hash << 5) + duration.hashCode();
    return hash;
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
   * Creates a builder for {@link EstimatedPartition EstimatedPartition}.
   * <pre>
   * EstimatedPartition.builder()
   *    .index(int) // required {@link EstimatedPartitionType#getIndex() index}
   *    .addTestIds|addAllTestIds(com.torronix.enterprise.testdistribution.obfuscated.model.TestId) // {@link EstimatedPartitionType#getTestIds() testIds} elements
   *    .duration(java.time.Duration) // required {@link EstimatedPartitionType#getDuration() duration}
   *    .build();
   * </pre>
   * @return A new EstimatedPartition builder
   */
  public static EstimatedPartition.Builder builder() {
    return new EstimatedPartition.Builder();
  }

  /**
   * Builds instances of type {@link EstimatedPartition EstimatedPartition}.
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
     * Fill a builder with attribute values from the provided {@code EstimatedPartitionType} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(EstimatedPartitionType instance) {
      Objects.requireNonNull(instance, "instance");
      index(instance.getIndex());
      addAllTestIds(instance.getTestIds());
      duration(instance.getDuration());
      return this;
    }

    /**
     * Initializes the value for the {@link EstimatedPartitionType#getIndex() index} attribute.
     * @param index The value for index 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder index(int index) {
      this.index = index;
      initBits &= ~INIT_BIT_INDEX;
      return this;
    }

    /**
     * Adds one element to {@link EstimatedPartitionType#getTestIds() testIds} set.
     * @param element A testIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTestIds(TestId element) {
      testIds.add(Objects.requireNonNull(element, "testIds element"));
      return this;
    }

    /**
     * Sets or replaces all elements for {@link EstimatedPartitionType#getTestIds() testIds} set.
     * @param elements An iterable of testIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder testIds(Iterable<? extends TestId> elements) {
      this.testIds.clear();
      return addAllTestIds(elements);
    }

    /**
     * Adds elements to {@link EstimatedPartitionType#getTestIds() testIds} set.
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
     * Initializes the value for the {@link EstimatedPartitionType#getDuration() duration} attribute.
     * @param duration The value for duration 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder duration(Duration duration) {
      this.duration = Objects.requireNonNull(duration, "duration");
      initBits &= ~INIT_BIT_DURATION;
      return this;
    }

    /**
     * Builds a new {@link EstimatedPartition EstimatedPartition}.
     * @return An immutable instance of EstimatedPartition
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EstimatedPartition build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EstimatedPartition(index, createUnmodifiableSet(testIds), duration);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_INDEX) != 0) attributes.add("index");
      if ((initBits & INIT_BIT_DURATION) != 0) attributes.add("duration");
      return "Cannot build EstimatedPartition, some of required attributes are not set " + attributes;
    }
  }

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
