package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestDistributionContext", generator = "Immutables")
@SuppressFBWarnings()
final class ImmutableTestDistributionContext extends ExecutionContext {
  private final ExecutionRequest request;
  @Nullable
  private final TestPlan testPlan;
  @Nullable
  private final TestSession discoverySession;
  @Nullable
  private final HistoricalExecutionTimeRecord historicalExecutionTimeRecord;
  @Nullable
  private final List<TestPartition> testPartitions;
  @Nullable
  private final ExecutorSubscription executorSubscription;
  @Nullable
  private final ProgressTracker progressTracker;
  @Nullable
  private final ExecutorQueue testExecutorQueue;

  private ImmutableTestDistributionContext() {
    this.request = null;
    this.testPlan = null;
    this.discoverySession = null;
    this.historicalExecutionTimeRecord = null;
    this.testPartitions = null;
    this.executorSubscription = null;
    this.progressTracker = null;
    this.testExecutorQueue = null;
  }

  private ImmutableTestDistributionContext(
      ExecutionRequest request,
      @Nullable TestPlan testPlan,
      @Nullable TestSession discoverySession,
      @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord,
      @Nullable Iterable<? extends TestPartition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable ExecutorQueue testExecutorQueue) {
    this.request = Objects.requireNonNull(request, "request");
    this.testPlan = testPlan;
    this.discoverySession = discoverySession;
    this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
    this.testPartitions = testPartitions == null ? null : copyList(false, toList(testPartitions, true, false));
    this.executorSubscription = executorSubscription;
    this.progressTracker = progressTracker;
    this.testExecutorQueue = testExecutorQueue;
  }

  private ImmutableTestDistributionContext(ImmutableTestDistributionContext.Builder builder) {
    this.request = builder.request;
    this.testPlan = builder.testPlan;
    this.discoverySession = builder.discoverySession;
    this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
    this.testPartitions = builder.testPartitions == null ? null : copyList(true, builder.testPartitions);
    this.executorSubscription = builder.executorSubscription;
    this.progressTracker = builder.progressTracker;
    this.testExecutorQueue = builder.testExecutorQueue;
  }

  /**
   * @return The value of the {@code request} attribute
   */
  @Override
  ExecutionRequest getRequest() {
    return request;
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  @Nullable
  TestPlan getTestPlan() {
    return testPlan;
  }

  /**
   * @return The value of the {@code discoverySession} attribute
   */
  @Override
  @Nullable
  TestSession getSession() {
    return discoverySession;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  @Nullable
  HistoricalExecutionTimeRecord getHistoricalRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * @return The value of the {@code testPartitions} attribute
   */
  @Override
  @Nullable
  List<TestPartition> getPartitions() {
    return testPartitions;
  }

  /**
   * @return The value of the {@code executorSubscription} attribute
   */
  @Override
  @Nullable
  ExecutorSubscription getExecutorSubscription() {
    return executorSubscription;
  }

  /**
   * @return The value of the {@code progressTracker} attribute
   */
  @Override
  @Nullable
  ProgressTracker getProgressTracker() {
    return progressTracker;
  }

  /**
   * @return The value of the {@code testExecutorQueue} attribute
   */
  @Override
  @Nullable
  ExecutorQueue getExecutorQueue() {
    return testExecutorQueue;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionContext
        && isEqualTo((ImmutableTestDistributionContext) another);
  }

  private boolean isEqualTo(ImmutableTestDistributionContext another) {
    return request.equals(another.request)
        && Objects.equals(testPlan, another.testPlan)
        && Objects.equals(discoverySession, another.discoverySession)
        && Objects.equals(historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
        && Objects.equals(testPartitions, another.testPartitions)
        && Objects.equals(executorSubscription, another.executorSubscription)
        && Objects.equals(progressTracker, another.progressTracker)
        && Objects.equals(testExecutorQueue, another.testExecutorQueue);
  }

  /**
   * Computes a hash code from attributes: {@code request}, {@code testPlan}, {@code discoverySession}, {@code historicalExecutionTimeRecord}, {@code testPartitions}, {@code executorSubscription}, {@code progressTracker}, {@code testExecutorQueue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(testPlan);
    h += (h << 5) + Objects.hashCode(discoverySession);
    h += (h << 5) + Objects.hashCode(historicalExecutionTimeRecord);
    h += (h << 5) + Objects.hashCode(testPartitions);
    h += (h << 5) + Objects.hashCode(executorSubscription);
    h += (h << 5) + Objects.hashCode(progressTracker);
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
        + ", discoverySession=" + discoverySession
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + ", testPartitions=" + testPartitions
        + ", executorSubscription=" + executorSubscription
        + ", progressTracker=" + progressTracker
        + ", testExecutorQueue=" + testExecutorQueue
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionContext} instance.
   *
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param discoverySession The value for the {@code discoverySession} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @return An immutable TestDistributionContext instance
   */
  public static ExecutionContext of(ExecutionRequest request, @Nullable TestPlan testPlan, @Nullable TestSession discoverySession, @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord, @Nullable List<TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable ProgressTracker progressTracker, @Nullable ExecutorQueue testExecutorQueue) {
    return of(request, testPlan, discoverySession, historicalExecutionTimeRecord, (Iterable<? extends TestPartition>) testPartitions, executorSubscription, progressTracker, testExecutorQueue);
  }

  /**
   * Construct a new immutable {@code TestDistributionContext} instance.
   *
   * @param request The value for the {@code request} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param discoverySession The value for the {@code discoverySession} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @param testPartitions The value for the {@code testPartitions} attribute
   * @return An immutable TestDistributionContext instance
   */
  public static ExecutionContext of(ExecutionRequest request, @Nullable TestPlan testPlan, @Nullable TestSession discoverySession, @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord, @Nullable Iterable<? extends TestPartition> testPartitions, @Nullable ExecutorSubscription executorSubscription, @Nullable ProgressTracker progressTracker, @Nullable ExecutorQueue testExecutorQueue) {
    return new ImmutableTestDistributionContext(request, testPlan, discoverySession, historicalExecutionTimeRecord, testPartitions, executorSubscription, progressTracker, testExecutorQueue);
  }

  /**
   * Creates a builder for {@link ExecutionContext TestDistributionContext}.
   * <pre>
   * ImmutableTestDistributionContext.builder()
   *    .setRequest(com.torronix.enterprise.testdistribution.client.model.ExecutionRequest) // required {@link ExecutionContext#getRequest() request}
   *    .setTestPlan(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan | null) // nullable {@link ExecutionContext#getTestPlan() testPlan}
   *    .setDiscoverySession(com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession | null) // nullable {@link ExecutionContext#getSession() discoverySession}
   *    .setHistoricalExecutionTimeRecord(com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeRecord | null) // nullable {@link ExecutionContext#getHistoricalRecord() historicalExecutionTimeRecord}
   *    .setTestPartitions(List&lt;com.torronix.enterprise.testdistribution.client.executor.TestPartition&gt; | null) // nullable {@link ExecutionContext#getPartitions() testPartitions}
   *    .build();
   * </pre>
   * @return A new TestDistributionContext builder
   */
  public static ImmutableTestDistributionContext.Builder builder() {
    return new ImmutableTestDistributionContext.Builder();
  }

  /**
   * Builds instances of type {@link ExecutionContext TestDistributionContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionContext", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_REQUEST = 0x1L;
    private long initBits = 0x1L;

    private ExecutionRequest request;
    private TestPlan testPlan;
    private TestSession discoverySession;
    private HistoricalExecutionTimeRecord historicalExecutionTimeRecord;
    private List<TestPartition> testPartitions = null;
    private ExecutorSubscription executorSubscription;
    private ProgressTracker progressTracker;
    private ExecutorQueue testExecutorQueue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestDistributionContext} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder from(ExecutionContext instance) {
      Objects.requireNonNull(instance, "instance");
      this.setRequest(instance.getRequest());
      @Nullable TestPlan testPlanValue = instance.getTestPlan();
      if (testPlanValue != null) {
        this.setTestPlan(testPlanValue);
      }
      @Nullable TestSession discoverySessionValue = instance.getSession();
      if (discoverySessionValue != null) {
        this.setDiscoverySession(discoverySessionValue);
      }
      @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecordValue = instance.getHistoricalRecord();
      if (historicalExecutionTimeRecordValue != null) {
        this.setHistoricalExecutionTimeRecord(historicalExecutionTimeRecordValue);
      }
      @Nullable List<TestPartition> testPartitionsValue = instance.getPartitions();
      if (testPartitionsValue != null) {
        this.addTestPartitions(testPartitionsValue);
      }
      @Nullable ExecutorSubscription executorSubscriptionValue = instance.getExecutorSubscription();
      if (executorSubscriptionValue != null) {
        this.setExecutorSubscription(executorSubscriptionValue);
      }
      @Nullable ProgressTracker progressTrackerValue = instance.getProgressTracker();
      if (progressTrackerValue != null) {
        this.setProgressTracker(progressTrackerValue);
      }
      @Nullable ExecutorQueue testExecutorQueueValue = instance.getExecutorQueue();
      if (testExecutorQueueValue != null) {
        this.setTestExecutorQueue(testExecutorQueueValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getRequest() request} attribute.
     * @param request The value for request 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setRequest(ExecutionRequest request) {
      this.request = Objects.requireNonNull(request, "request");
      initBits &= ~INIT_BIT_REQUEST;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getTestPlan() testPlan} attribute.
     * @param testPlan The value for testPlan (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setTestPlan(@Nullable TestPlan testPlan) {
      this.testPlan = testPlan;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getSession() discoverySession} attribute.
     * @param discoverySession The value for discoverySession (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setDiscoverySession(@Nullable TestSession discoverySession) {
      this.discoverySession = discoverySession;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getHistoricalRecord() historicalExecutionTimeRecord} attribute.
     * @param historicalExecutionTimeRecord The value for historicalExecutionTimeRecord (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setHistoricalExecutionTimeRecord(@Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
      this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getPartitions() testPartitions} attribute.
     * @param testPartitions The value for testPartitions (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setTestPartitions(@Nullable Iterable<? extends TestPartition> testPartitions) {
      if (testPartitions == null) {
        this.testPartitions = null;
        return this;
      }
      this.testPartitions = new ArrayList<TestPartition>();
      return addTestPartitions(testPartitions);
    }

    /**
     * Adds elements to {@link ExecutionContext#getPartitions() testPartitions} list.
     * @param elements An iterable of testPartitions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder addTestPartitions(Iterable<? extends TestPartition> elements) {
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
    public final ImmutableTestDistributionContext.Builder setExecutorSubscription(@Nullable ExecutorSubscription executorSubscription) {
      this.executorSubscription = executorSubscription;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getProgressTracker() progressTracker} attribute.
     * @param progressTracker The value for progressTracker (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setProgressTracker(@Nullable ProgressTracker progressTracker) {
      this.progressTracker = progressTracker;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getExecutorQueue() testExecutorQueue} attribute.
     * @param testExecutorQueue The value for testExecutorQueue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestDistributionContext.Builder setTestExecutorQueue(@Nullable ExecutorQueue testExecutorQueue) {
      this.testExecutorQueue = testExecutorQueue;
      return this;
    }

    /**
     * Builds a new {@link ExecutionContext TestDistributionContext}.
     * @return An immutable instance of TestDistributionContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExecutionContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestDistributionContext(this);
    }

    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REQUEST) != 0) attributes.add("request");
      return "Cannot build TestDistributionContext, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    // fast path for an empty collection
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (!skipNulls || element != null) {
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> copyList(boolean clone, List<T> list) {
    switch (list.size()) {
      case 0:
        return Collections.emptyList();
      case 1:
        return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();
          return Collections.unmodifiableList(list);
        }
    }
  }
}
