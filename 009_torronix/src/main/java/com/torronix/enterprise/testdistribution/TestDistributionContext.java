package com.torronix.enterprise.testdistribution;

import com.torronix.nullability.Nullable;

import com.torronix.enterprise.distribution.executors.CombinedExecutorEstimation;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestDistributionContext", generator = "Immutables")
@SuppressFBWarnings
final class TestDistributionContext extends ExecutionContext {
  private final ExecutionRequest request;
  private final @Nullable TestPlan2 testPlan;
  private final @Nullable CombinedExecutorEstimation executorEstimations;
  private final @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
  private final @Nullable List<TestPartition> testPartitions;
  private final @Nullable ExecutorSubscription executorSubscription;
  private final @Nullable TestExecutorQueue testExecutorQueue;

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
      ExecutionRequest request,
      @Nullable TestPlan2 testPlan,
      @Nullable CombinedExecutorEstimation executorEstimations,
      @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
      @Nullable Iterable<? extends TestPartition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable TestExecutorQueue testExecutorQueue) {
    this.request = Objects.requireNonNull(request, "request");
    this.testPlan = testPlan;
    this.executorEstimations = executorEstimations;
    this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
    this.testPartitions = testPartitions == null ? null : toUnmodifiableList(false, copyIterable(testPartitions, true, false));
    this.executorSubscription = executorSubscription;
    this.testExecutorQueue = testExecutorQueue;
  }

  private TestDistributionContext(TestDistributionContextBuilder builder) {
    this.request = builder.request;
    this.testPlan = builder.testPlan;
    this.executorEstimations = builder.executorEstimations;
    this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
    this.testPartitions = builder.testPartitions == null ? null : toUnmodifiableList(true, builder.testPartitions);
    this.executorSubscription = builder.executorSubscription;
    this.testExecutorQueue = builder.testExecutorQueue;
  }

  /**
   * @return The value of the {@code request} attribute
   */
  @Override
  public ExecutionRequest getRequest() {
    return request;
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  @Nullable TestPlan2 getTestPlan() {
    return testPlan;
  }

  /**
   * @return The value of the {@code executorEstimations} attribute
   */
  @Override
  @Nullable CombinedExecutorEstimation getExecutorEstimations() {
    return executorEstimations;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  @Nullable HistoricalExecutionTimes getHistoricalRecord() {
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
  @Nullable ExecutorSubscription getExecutorSubscription() {
    return executorSubscription;
  }

  /**
   * @return The value of the {@code testExecutorQueue} attribute
   */
  @Override
  @Nullable TestExecutorQueue getExecutorQueue() {
    return testExecutorQueue;
  }

  /**
   * This instance is equal to all instances of {@code TestDistributionContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestDistributionContext
        && isEqualTo((TestDistributionContext) another);
  }

  private boolean isEqualTo(TestDistributionContext another) {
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
   * Creates an immutable instance of {@link ExecutionContext ExecutionContext}.
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param executorEstimations The value for the {@code executorEstimations} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @param executorSubscription The value for the {@code executorSubscription} attribute
   * @param testExecutorQueue The value for the {@code testExecutorQueue} attribute
   * @return An immutable ExecutionContext instance
   */
  public static ExecutionContext of(ExecutionRequest request, @Nullable TestPlan2 testPlan, @Nullable CombinedExecutorEstimation executorEstimations, @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord, @Nullable List<TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable TestExecutorQueue testExecutorQueue) {
    return of(request, testPlan, executorEstimations, historicalExecutionTimeRecord, (Iterable<? extends TestPartition>) testPartitions, executorSubscription, testExecutorQueue);
  }

  /**
   * Creates an immutable instance of {@link ExecutionContext ExecutionContext}.
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param executorEstimations The value for the {@code executorEstimations} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @param executorSubscription The value for the {@code executorSubscription} attribute
   * @param testExecutorQueue The value for the {@code testExecutorQueue} attribute
   * @return An immutable ExecutionContext instance
   */
  public static ExecutionContext of(ExecutionRequest request, @Nullable TestPlan2 testPlan, @Nullable CombinedExecutorEstimation executorEstimations, @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord, @Nullable Iterable<? extends TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable TestExecutorQueue testExecutorQueue) {
    return new TestDistributionContext(request, testPlan, executorEstimations, historicalExecutionTimeRecord, testPartitions, executorSubscription, testExecutorQueue);
  }

  /**
   * Creates a builder for {@link ExecutionContext ExecutionContext}.
   * @return A new TestDistributionContext builder
   */
  public static TestDistributionContextBuilder builder() {
    return new TestDistributionContextBuilder();
  }

  /**
   * Builds instances of type {@link ExecutionContext ExecutionContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TestDistributionContextBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionContext", generator = "Immutables")
  public static final class TestDistributionContextBuilder {
    private static final long INIT_BIT_REQUEST = 0x1L;
    private long initBits = 0x1L;

    private ExecutionRequest request;
    private @Nullable TestPlan2 testPlan;
    private @Nullable CombinedExecutorEstimation executorEstimations;
    private @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
    private List<TestPartition> testPartitions = null;
    private @Nullable ExecutorSubscription executorSubscription;
    private @Nullable TestExecutorQueue testExecutorQueue;

    private TestDistributionContextBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutionContext} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder copyFrom(ExecutionContext instance) {
      Objects.requireNonNull(instance, "instance");
      setRequest(instance.getRequest());
      TestPlan2 testPlanValue = instance.getTestPlan();
      if (testPlanValue != null) {
        setTestPlan(testPlanValue);
      }
      CombinedExecutorEstimation executorEstimationsValue = instance.getExecutorEstimations();
      if (executorEstimationsValue != null) {
        setExecutorEstimations(executorEstimationsValue);
      }
      HistoricalExecutionTimes historicalExecutionTimeRecordValue = instance.getHistoricalRecord();
      if (historicalExecutionTimeRecordValue != null) {
        setHistoricalExecutionTimeRecord(historicalExecutionTimeRecordValue);
      }
      List<TestPartition> testPartitionsValue = instance.getPartitions();
      if (testPartitionsValue != null) {
        addAllTestPartitions(testPartitionsValue);
      }
      ExecutorSubscription executorSubscriptionValue = instance.getExecutorSubscription();
      if (executorSubscriptionValue != null) {
        setExecutorSubscription(executorSubscriptionValue);
      }
      TestExecutorQueue testExecutorQueueValue = instance.getExecutorQueue();
      if (testExecutorQueueValue != null) {
        setTestExecutorQueue(testExecutorQueueValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getRequest() request} attribute.
     * @param request The value for request 
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setRequest(ExecutionRequest request) {
      this.request = Objects.requireNonNull(request, "request");
      initBits &= ~INIT_BIT_REQUEST;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getTestPlan() testPlan} attribute.
     * @param testPlan The value for testPlan (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setTestPlan(@Nullable TestPlan2 testPlan) {
      this.testPlan = testPlan;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getExecutorEstimations() executorEstimations} attribute.
     * @param executorEstimations The value for executorEstimations (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setExecutorEstimations(@Nullable CombinedExecutorEstimation executorEstimations) {
      this.executorEstimations = executorEstimations;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getHistoricalRecord() historicalExecutionTimeRecord} attribute.
     * @param historicalExecutionTimeRecord The value for historicalExecutionTimeRecord (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setHistoricalExecutionTimeRecord(@Nullable HistoricalExecutionTimes historicalExecutionTimeRecord) {
      this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getPartitions() testPartitions} attribute.
     * @param testPartitions The value for testPartitions (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setTestPartitions(@Nullable Iterable<? extends TestPartition> testPartitions) {
      if (testPartitions == null) {
        this.testPartitions = null;
        return this;
      }
      this.testPartitions = new ArrayList<TestPartition>();
      return addAllTestPartitions(testPartitions);
    }

    /**
     * Adds elements to {@link ExecutionContext#getPartitions() testPartitions} list.
     * @param elements An iterable of testPartitions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder addAllTestPartitions(Iterable<? extends TestPartition> elements) {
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
     * Initializes the value for the {@link ExecutionContext#getExecutorSubscription() executorSubscription} attribute.
     * @param executorSubscription The value for executorSubscription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setExecutorSubscription(@Nullable ExecutorSubscription executorSubscription) {
      this.executorSubscription = executorSubscription;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getExecutorQueue() testExecutorQueue} attribute.
     * @param testExecutorQueue The value for testExecutorQueue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionContextBuilder setTestExecutorQueue(@Nullable TestExecutorQueue testExecutorQueue) {
      this.testExecutorQueue = testExecutorQueue;
      return this;
    }

    /**
     * Builds a new {@link ExecutionContext ExecutionContext}.
     * @return An immutable instance of TestDistributionContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExecutionContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestDistributionContext(this);
    }

    private String formatRequiredAttributesMessage() {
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

  private static <T> List<T> toUnmodifiableList(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) return Collections.unmodifiableList(new ArrayList<T>(list));
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }
}
