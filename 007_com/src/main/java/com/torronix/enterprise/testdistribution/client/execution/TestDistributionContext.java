package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.executor.CompositeEstimation;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestDistributionContext extends ExecutionContext {
  private final TestDistributionRequest request;
  private final @Nullable TestPlan testPlan;
  private final @Nullable CompositeEstimation executorEstimations;
  private final @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
  private final @Nullable List<TestPartition> testPartitions;
  private final @Nullable ExecutorSubscription executorSubscription;
  private final @Nullable ExecutorPool testExecutorQueue;

  private TestDistributionContext() {
    this.request = null;
    this.testPlan = null;
    this.executorEstimations = null;
    this.historicalExecutionTimeRecord = null;
    this.testPartitions = null;
    this.executorSubscription = null;
    this.testExecutorQueue = null;
  }

  private TestDistributionContext(
      TestDistributionRequest request,
      @Nullable TestPlan testPlan,
      @Nullable CompositeEstimation executorEstimations,
      @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
      @Nullable Iterable<? extends TestPartition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable ExecutorPool testExecutorQueue) {
    this.request = Objects.requireNonNull(request, "request");
    this.testPlan = testPlan;
    this.executorEstimations = executorEstimations;
    this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
    this.testPartitions = testPartitions == null ? null : unmodifiableList(false, copyIterable(testPartitions, true, false));
    this.executorSubscription = executorSubscription;
    this.testExecutorQueue = testExecutorQueue;
  }

  private TestDistributionContext(Builder builder) {
    this.request = builder.request;
    this.testPlan = builder.testPlan;
    this.executorEstimations = builder.executorEstimations;
    this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
    this.testPartitions = builder.testPartitions == null ? null : unmodifiableList(true, builder.testPartitions);
    this.executorSubscription = builder.executorSubscription;
    this.testExecutorQueue = builder.testExecutorQueue;
  }

  /**
   * @return The value of the {@code request} attribute
   */
  @Override
  TestDistributionRequest getRequest() {
    return request;
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  @Nullable TestPlan getTestPlan() {
    return testPlan;
  }

  /**
   * @return The value of the {@code executorEstimations} attribute
   */
  @Override
  @Nullable CompositeEstimation getEstimations() {
    return executorEstimations;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  @Nullable HistoricalExecutionTimes getRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * @return The value of the {@code testPartitions} attribute
   */
  @Override
  @Nullable List<TestPartition> getPartitions() {
    return testPartitions;
  }

  /**
   * @return The value of the {@code executorSubscription} attribute
   */
  @Override
  @Nullable ExecutorSubscription getSubscription() {
    return executorSubscription;
  }

  /**
   * @return The value of the {@code testExecutorQueue} attribute
   */
  @Override
  @Nullable ExecutorPool getQueue() {
    return testExecutorQueue;
  }

  /**
   * This instance is equal to all instances of {@code TestDistributionContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDistributionContext
        && sameAs((TestDistributionContext) another);
  }

  private boolean sameAs(TestDistributionContext another) {
    return request.equals(another.request)
        && Objects.equals(testPlan, another.testPlan)
        && Objects.equals(executorEstimations, another.executorEstimations)
        && Objects.equals(historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
        && Objects.equals(testPartitions, another.testPartitions)
        && Objects.equals(executorSubscription, another.executorSubscription)
        && Objects.equals(testExecutorQueue, another.testExecutorQueue);
  }

  /**
   * Computes a hash code from attributes: {@code request}, {@code testPlan}, {@code executorEstimations}, {@code historicalExecutionTimeRecord}, {@code testPartitions}, {@code executorSubscription}, {@code testExecutorQueue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(testPlan);
    h += (h << 5) + Objects.hashCode(executorEstimations);
    h += (h << 5) + Objects.hashCode(historicalExecutionTimeRecord);
    h += (h << 5) + Objects.hashCode(testPartitions);
    h += (h << 5) + Objects.hashCode(executorSubscription);
    h += (h << 5) + Objects.hashCode(testExecutorQueue);
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionContext{"
        + "request=" + request
        + ", testPlan=" + testPlan
        + ", executorEstimations=" + executorEstimations
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + ", testPartitions=" + testPartitions
        + ", executorSubscription=" + executorSubscription
        + ", testExecutorQueue=" + testExecutorQueue
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionContext} instance.
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param executorEstimations The value for the {@code executorEstimations} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @param executorSubscription The value for the {@code executorSubscription} attribute
   * @param testExecutorQueue The value for the {@code testExecutorQueue} attribute
   * @return An immutable TestDistributionContext instance
   */
  public static ExecutionContext ofList(TestDistributionRequest request, @Nullable TestPlan testPlan, @Nullable CompositeEstimation executorEstimations, @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord, @Nullable List<TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable ExecutorPool testExecutorQueue) {
    return withPartitions(request, testPlan, executorEstimations, historicalExecutionTimeRecord, testPartitions, executorSubscription, testExecutorQueue);
  }

  /**
   * Construct a new immutable {@code TestDistributionContext} instance.
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param executorEstimations The value for the {@code executorEstimations} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @param executorSubscription The value for the {@code executorSubscription} attribute
   * @param testExecutorQueue The value for the {@code testExecutorQueue} attribute
   * @return An immutable TestDistributionContext instance
   */
  public static ExecutionContext withPartitions(TestDistributionRequest request, @Nullable TestPlan testPlan, @Nullable CompositeEstimation executorEstimations, @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord, @Nullable Iterable<? extends TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable ExecutorPool testExecutorQueue) {
    return new TestDistributionContext(request, testPlan, executorEstimations, historicalExecutionTimeRecord, testPartitions, executorSubscription, testExecutorQueue);
  }

  /**
   * Creates a builder for {@link ExecutionContext ExecutionContext}.
   * <pre>
   * TestDistributionContext.builder()
   *    .setRequest(com.torronix.enterprise.testdistribution.client.execution.TestDistributionRequest) // required {@link ExecutionContext#getRequest() request}
   *    .setTestPlan(com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan) // optional {@link ExecutionContext#getTestPlan() testPlan}
   *    .setExecutorEstimations(com.torronix.enterprise.testdistribution.client.executor.CompositeEstimation) // optional {@link ExecutionContext#getEstimations() executorEstimations}
   *    .setHistoricalExecutionTimeRecord(com.torronix.enterprise.testdistribution.client.execution.HistoricalExecutionTimes) // optional {@link ExecutionContext#getRecord() historicalExecutionTimeRecord}
   *    .setTestPartitions|addAllTestPartitions(com.torronix.enterprise.testdistribution.client.executor.TestPartition) // {@link ExecutionContext#getPartitions() testPartitions} elements
   *    .setExecutorSubscription(com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription) // optional {@link ExecutionContext#getSubscription() executorSubscription}
   *    .setTestExecutorQueue(com.torronix.enterprise.testdistribution.client.execution.ExecutorPool) // optional {@link ExecutionContext#getQueue() testExecutorQueue}
   *    .build();
   * </pre>
   * @return A new ExecutionContext builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ExecutionContext ExecutionContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionContext", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REQUEST = 0x1L;
    private long initBits = 0x1L;

    private @javax.annotation.Nullable TestDistributionRequest request;
    private @javax.annotation.Nullable TestPlan testPlan;
    private @javax.annotation.Nullable CompositeEstimation executorEstimations;
    private @javax.annotation.Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
    private List<TestPartition> testPartitions = null;
    private @javax.annotation.Nullable ExecutorSubscription executorSubscription;
    private @javax.annotation.Nullable ExecutorPool testExecutorQueue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutionContext} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExecutionContext instance) {
      Objects.requireNonNull(instance, "instance");
      setRequest(instance.getRequest());
      {
        @Nullable TestPlan testPlanValue = instance.getTestPlan();
        if (testPlanValue != null) {
          setTestPlan(testPlanValue);
        }
      }
      {
        @Nullable CompositeEstimation executorEstimationsValue = instance.getEstimations();
        if (executorEstimationsValue != null) {
          setExecutorEstimations(executorEstimationsValue);
        }
      }
      {
        @Nullable HistoricalExecutionTimes historicalExecutionTimeRecordValue = instance.getRecord();
        if (historicalExecutionTimeRecordValue != null) {
          setHistoricalExecutionTimeRecord(historicalExecutionTimeRecordValue);
        }
      }
      {
        @Nullable List<TestPartition> testPartitionsValue = instance.getPartitions();
        if (testPartitionsValue != null) {
          addAllTestPartitions(testPartitionsValue);
        }
      }
      {
        @Nullable ExecutorSubscription executorSubscriptionValue = instance.getSubscription();
        if (executorSubscriptionValue != null) {
          setExecutorSubscription(executorSubscriptionValue);
        }
      }
      {
        @Nullable ExecutorPool testExecutorQueueValue = instance.getQueue();
        if (testExecutorQueueValue != null) {
          setTestExecutorQueue(testExecutorQueueValue);
        }
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getRequest() request} attribute.
     * @param request The value for request 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRequest(TestDistributionRequest request) {
      this.request = Objects.requireNonNull(request, "request");
      initBits &= ~INIT_BIT_REQUEST;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getTestPlan() testPlan} attribute.
     * @param testPlan The value for testPlan (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPlan(@Nullable TestPlan testPlan) {
      this.testPlan = testPlan;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getEstimations() executorEstimations} attribute.
     * @param executorEstimations The value for executorEstimations (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setExecutorEstimations(@Nullable CompositeEstimation executorEstimations) {
      this.executorEstimations = executorEstimations;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getRecord() historicalExecutionTimeRecord} attribute.
     * @param historicalExecutionTimeRecord The value for historicalExecutionTimeRecord (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setHistoricalExecutionTimeRecord(@Nullable HistoricalExecutionTimes historicalExecutionTimeRecord) {
      this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
      return this;
    }

    /**
     * Initializes or replaces the value for the {@link TestDistributionContext#getPartitions() testPartitions} attribute.
     * @param elements The nullable iterable of testPartitions elements to set. Can be {@code null}
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPartitions(@Nullable Iterable<? extends TestPartition> elements) {
      if (elements == null) {
        this.testPartitions = null;
        return this;
      }
      
      this.testPartitions = new ArrayList<TestPartition>();
      return addAllTestPartitions(elements);
    }

    /**
     * Adds all elements to {@link TestDistributionContext#getPartitions() testPartitions} list.
     * @param elements An iterable of testPartitions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTestPartitions(Iterable<? extends TestPartition> elements) {
      Objects.requireNonNull(elements, "testPartitions element");
      if (this.testPartitions == null) {
        this.testPartitions = new ArrayList<TestPartition>();
      }
      for (TestPartition element : elements) {
        this.testPartitions.add(Objects.requireNonNull(element, "testPartitions element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getSubscription() executorSubscription} attribute.
     * @param executorSubscription The value for executorSubscription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setExecutorSubscription(@Nullable ExecutorSubscription executorSubscription) {
      this.executorSubscription = executorSubscription;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionContext#getQueue() testExecutorQueue} attribute.
     * @param testExecutorQueue The value for testExecutorQueue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestExecutorQueue(@Nullable ExecutorPool testExecutorQueue) {
      this.testExecutorQueue = testExecutorQueue;
      return this;
    }

    /**
     * Builds a new {@link TestDistributionContext TestDistributionContext}.
     * @return An immutable instance of ExecutionContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExecutionContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new TestDistributionContext(this);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_REQUEST) != 0) attributes.add("request");
      return "Cannot build TestDistributionContext, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyIterable(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
