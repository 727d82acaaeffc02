package com.torronix.enterprise.testdistribution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import org.immutables.value.Generated;

@Generated(from = "TestPartitions.EstimatedPartition", generator = "Immutables")
@SuppressFBWarnings
final class EstimatedPartition implements TestIdPartitioner.EstimatedPartitionValue {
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
  public int index() {
    return index;
  }

  /**
   * @return The value of the {@code testIds} attribute
   */
  @Override
  public Set<TestId> testIds() {
    return testIds;
  }

  /**
   * @return The value of the {@code duration} attribute
   */
  @Override
  public Duration duration() {
    return duration;
  }

  /**
   * This instance is equal to all instances of {@code EstimatedPartition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof EstimatedPartition
        && isEqualTo((EstimatedPartition) another);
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
   * Creates a builder for {@link EstimatedPartition EstimatedPartition}.
   * @return A new EstimatedPartition builder
   */
  public static EstimatedPartitionBuilder builder() {
    return new EstimatedPartitionBuilder();
  }

  /**
   * Builds instances of type {@link EstimatedPartition EstimatedPartition}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code EstimatedPartitionBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestPartitions.EstimatedPartition", generator = "Immutables")
  public static final class EstimatedPartitionBuilder {
    private long initBits = 0x3L;

    private int index;
    private List<TestId> testIds = new ArrayList<TestId>();
    private Duration duration;

    private EstimatedPartitionBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestIdPartitioner.EstimatedPartitionValue} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder copyFrom(TestIdPartitioner.EstimatedPartitionValue instance) {
      Objects.requireNonNull(instance, "instance");
      setIndex(instance.index());
      addAllTestIds(instance.testIds());
      setDuration(instance.duration());
      return this;
    }

    /**
     * Initializes the value for the {@link TestIdPartitioner.EstimatedPartitionValue#index() index} attribute.
     * @param index The value for index 
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder setIndex(int index) {
      this.index = index;
      initBits &= ~0x1L;
      return this;
    }

    /**
     * Adds one element to {@link TestIdPartitioner.EstimatedPartitionValue#testIds() testIds} set.
     * @param element A testIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder addTestId(TestId element) {
        this.testIds.add(Objects.requireNonNull(element, "testIds element"));
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TestIdPartitioner.EstimatedPartitionValue#testIds() testIds} set.
     * @param elements An iterable of testIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder setTestIds(Iterable<? extends TestId> elements) {
      this.testIds.clear();
      return addAllTestIds(elements);
    }

    /**
     * Adds elements to {@link TestIdPartitioner.EstimatedPartitionValue#testIds() testIds} set.
     * @param elements An iterable of testIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder addAllTestIds(Iterable<? extends TestId> elements) {
      for (TestId element : elements) {
        this.testIds.add(Objects.requireNonNull(element, "testIds element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestIdPartitioner.EstimatedPartitionValue#duration() duration} attribute.
     * @param duration The value for duration 
     * @return {@code this} builder for use in a chained invocation
     */
    public final EstimatedPartitionBuilder setDuration(Duration duration) {
      this.duration = Objects.requireNonNull(duration, "duration");
      initBits &= ~0x2L;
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
      if ((initBits & 0x1L) != 0) attributes.add("index");
      if ((initBits & 0x2L) != 0) attributes.add("duration");
      return "Cannot build EstimatedPartition, some of required attributes are not set " + attributes;
    }
  }

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch (list.size()) {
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
