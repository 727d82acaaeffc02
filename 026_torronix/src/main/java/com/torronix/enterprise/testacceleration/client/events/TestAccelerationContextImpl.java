package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.executor.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestAccelerationContext}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code TestAccelerationContextImpl.builder()}.
 */
@Generated(from = "TestAccelerationContext", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class TestAccelerationContextImpl extends TestAccelerationContext {
  private final AccelerationRequest request;
  private final @Nullable TestPlans testPlans;
  private final @Nullable Set<TestId> mustRunTests;
  private final DiscoverySession discoverySession;
  private final @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
  private final @Nullable List<Partition> testPartitions;
  private final @Nullable ExecutorSubscription executorSubscription;
  private final @Nullable ProgressTracker progressTracker;
  private final @Nullable TestExecutorQueue testExecutorQueue;
  private final @Nullable BrokerConnectionSource brokerConnectionSource;

  private TestAccelerationContextImpl() {
    this.request = null;
    this.testPlans = null;
    this.mustRunTests = null;
    this.discoverySession = null;
    this.historicalExecutionTimeRecord = null;
    this.testPartitions = null;
    this.executorSubscription = null;
    this.progressTracker = null;
    this.testExecutorQueue = null;
    this.brokerConnectionSource = null;
  }

  private TestAccelerationContextImpl(
      AccelerationRequest request,
      @Nullable TestPlans testPlans,
      @Nullable Iterable<? extends TestId> mustRunTests,
      DiscoverySession discoverySession,
      @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
      @Nullable Iterable<? extends Partition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable TestExecutorQueue testExecutorQueue,
      @Nullable BrokerConnectionSource brokerConnectionSource) {
    this.request = Objects.requireNonNull(request, "request");
    this.testPlans = testPlans;
    this.mustRunTests = mustRunTests == null ? null : setOf(copyOf(mustRunTests, true, false));
    this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
    this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
    this.testPartitions = testPartitions == null ? null : listOf(false, copyOf(testPartitions, true, false));
    this.executorSubscription = executorSubscription;
    this.progressTracker = progressTracker;
    this.testExecutorQueue = testExecutorQueue;
    this.brokerConnectionSource = brokerConnectionSource;
  }

  private TestAccelerationContextImpl(Builder builder) {
    this.request = builder.request;
    this.testPlans = builder.testPlans;
    this.mustRunTests = builder.mustRunTests == null ? null : setOf(builder.mustRunTests);
    this.discoverySession = builder.discoverySession;
    this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
    this.testPartitions = builder.testPartitions == null ? null : listOf(true, builder.testPartitions);
    this.executorSubscription = builder.executorSubscription;
    this.progressTracker = builder.progressTracker;
    this.testExecutorQueue = builder.testExecutorQueue;
    this.brokerConnectionSource = builder.brokerConnectionSource;
  }

  @Override
  public AccelerationRequest getRequest() {
    return request;
  }

  @Override
  @Nullable TestPlans getTestPlans() {
    return testPlans;
  }

  @Override
  @Nullable Set<TestId> getMustRunTests() {
    return mustRunTests;
  }

  @Override
  DiscoverySession getDiscoverySession() {
    return discoverySession;
  }

  @Override
  @Nullable HistoricalExecutionTimes getHistoricalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  @Override
  @Nullable List<Partition> getTestPartitions() {
    return testPartitions;
  }

  @Override
  @Nullable ExecutorSubscription getExecutorSubscription() {
    return executorSubscription;
  }

  @Override
  @Nullable ProgressTracker getProgressTracker() {
    return progressTracker;
  }

  @Override
  @Nullable TestExecutorQueue getTestExecutorQueue() {
    return testExecutorQueue;
  }

  @Override
  public @Nullable BrokerConnectionSource getBrokerConnectionSource() {
    return brokerConnectionSource;
  }

  /**
   * This instance is equal to all instances of {@code TestAccelerationContextImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestAccelerationContextImpl
        && fieldsEqual((TestAccelerationContextImpl) another);
  }

  private boolean fieldsEqual(TestAccelerationContextImpl another) {
    return request.equals(another.request)
        && Objects.equals(testPlans, another.testPlans)
        && Objects.equals(mustRunTests, another.mustRunTests)
        && discoverySession.equals(another.discoverySession)
        && Objects.equals(historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
        && Objects.equals(testPartitions, another.testPartitions)
        && Objects.equals(executorSubscription, another.executorSubscription)
        && Objects.equals(progressTracker, another.progressTracker)
        && Objects.equals(testExecutorQueue, another.testExecutorQueue)
        && Objects.equals(brokerConnectionSource, another.brokerConnectionSource);
  }

  /**
   * Computes a hash code from attributes: {@code request}, {@code testPlans}, {@code mustRunTests}, {@code discoverySession}, {@code historicalExecutionTimeRecord}, {@code testPartitions}, {@code executorSubscription}, {@code progressTracker}, {@code testExecutorQueue}, {@code brokerConnectionSource}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(testPlans);
    h += (h << 5) + Objects.hashCode(mustRunTests);
    h += (h << 5) + discoverySession.hashCode();
    h += (h << 5) + Objects.hashCode(historicalExecutionTimeRecord);
    h += (h << 5) + Objects.hashCode(testPartitions);
    h += (h << 5) + Objects.hashCode(executorSubscription);
    h += (h << 5) + Objects.hashCode(progressTracker);
    h += (h << 5) + Objects.hashCode(testExecutorQueue);
    h += (h << 5) + Objects.hashCode(brokerConnectionSource);
    return h;
  }

  /**
   * Prints the immutable value {@code TestAccelerationContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestAccelerationContext{"
        + "request=" + request
        + ", testPlans=" + testPlans
        + ", mustRunTests=" + mustRunTests
        + ", discoverySession=" + discoverySession
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + ", testPartitions=" + testPartitions
        + ", executorSubscription=" + executorSubscription
        + ", progressTracker=" + progressTracker
        + ", testExecutorQueue=" + testExecutorQueue
        + ", brokerConnectionSource=" + brokerConnectionSource
        + "}";
  }

  /**
   * Construct a new immutable {@code TestAccelerationContext} instance.
   * @return An immutable instance of TestAccelerationContext
   */
  public static TestAccelerationContext create(
      AccelerationRequest request,
      @Nullable TestPlans testPlans,
      @Nullable Set<TestId> mustRunTests,
      DiscoverySession discoverySession,
      @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
      @Nullable List<Partition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable TestExecutorQueue testExecutorQueue,
      @Nullable BrokerConnectionSource brokerConnectionSource) {
    return create(request, testPlans, (Iterable<? extends TestId>) mustRunTests, discoverySession, historicalExecutionTimeRecord, (Iterable<? extends Partition>) testPartitions, executorSubscription, progressTracker, testExecutorQueue, brokerConnectionSource);
  }

  /**
   * Construct a new immutable {@code TestAccelerationContext} instance.
   * @return An immutable instance of TestAccelerationContext
   */
  public static TestAccelerationContext create(
      AccelerationRequest request,
      @Nullable TestPlans testPlans,
      @Nullable Iterable<? extends TestId> mustRunTests,
      DiscoverySession discoverySession,
      @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
      @Nullable Iterable<? extends Partition> testPartitions,
      @Nullable ExecutorSubscription executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable TestExecutorQueue testExecutorQueue,
      @Nullable BrokerConnectionSource brokerConnectionSource) {
    return new TestAccelerationContextImpl(request, testPlans, mustRunTests, discoverySession, historicalExecutionTimeRecord, testPartitions, executorSubscription, progressTracker, testExecutorQueue, brokerConnectionSource);
  }

  /**
   * Creates a builder for {@link TestAccelerationContext TestAccelerationContext}.
   * @return A new TestAccelerationContext builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link TestAccelerationContext TestAccelerationContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "TestAccelerationContext", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REQUEST = 0x1L;
    private static final long INIT_BIT_DISCOVERY_SESSION = 0x2L;
    private long initBits = 0x3L;

    private @javax.annotation.Nullable AccelerationRequest request;
    private @javax.annotation.Nullable TestPlans testPlans;
    private List<TestId> mustRunTests = null;
    private @javax.annotation.Nullable DiscoverySession discoverySession;
    private @javax.annotation.Nullable HistoricalExecutionTimes historicalExecutionTimeRecord;
    private List<Partition> testPartitions = null;
    private @javax.annotation.Nullable ExecutorSubscription executorSubscription;
    private @javax.annotation.Nullable ProgressTracker progressTracker;
    private @javax.annotation.Nullable TestExecutorQueue testExecutorQueue;
    private @javax.annotation.Nullable BrokerConnectionSource brokerConnectionSource;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestAccelerationContext} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestAccelerationContext instance) {
      Objects.requireNonNull(instance, "instance");
      setRequest(instance.getRequest());
      TestPlans testPlansValue = instance.getTestPlans();
      if (testPlansValue != null) {
        setTestPlans(testPlansValue);
      }
      Set<TestId> mustRunTestsValue = instance.getMustRunTests();
      if (mustRunTestsValue != null) {
        addMustRunTests(mustRunTestsValue);
      }
      setDiscoverySession(instance.getDiscoverySession());
      HistoricalExecutionTimes historicalExecutionTimeRecordValue = instance.getHistoricalExecutionTimeRecord();
      if (historicalExecutionTimeRecordValue != null) {
        setHistoricalExecutionTimeRecord(historicalExecutionTimeRecordValue);
      }
      List<Partition> testPartitionsValue = instance.getTestPartitions();
      if (testPartitionsValue != null) {
        addTestPartitions(testPartitionsValue);
      }
      ExecutorSubscription executorSubscriptionValue = instance.getExecutorSubscription();
      if (executorSubscriptionValue != null) {
        setExecutorSubscription(executorSubscriptionValue);
      }
      ProgressTracker progressTrackerValue = instance.getProgressTracker();
      if (progressTrackerValue != null) {
        setProgressTracker(progressTrackerValue);
      }
      TestExecutorQueue testExecutorQueueValue = instance.getTestExecutorQueue();
      if (testExecutorQueueValue != null) {
        setTestExecutorQueue(testExecutorQueueValue);
      }
      BrokerConnectionSource brokerConnectionSourceValue = instance.getBrokerConnectionSource();
      if (brokerConnectionSourceValue != null) {
        setBrokerConnectionSource(brokerConnectionSourceValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getRequest() request} attribute.
     * @param request The value for request 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRequest(AccelerationRequest request) {
      this.request = Objects.requireNonNull(request, "request");
      initBits &= ~INIT_BIT_REQUEST;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getTestPlans() testPlans} attribute.
     * @param testPlans The value for testPlans (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPlans(@Nullable TestPlans testPlans) {
      this.testPlans = testPlans;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getMustRunTests() mustRunTests} attribute.
     * @param elements An iterable of mustRunTests elements (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMustRunTests(@Nullable Iterable<? extends TestId> elements) {
      if (elements == null) {
        this.mustRunTests = null;
        return this;
      }
      this.mustRunTests = new ArrayList<TestId>();
      return addMustRunTests(elements);
    }

    /**
     * Adds elements to {@link TestAccelerationContext#getMustRunTests() mustRunTests} set.
     * @param elements An iterable of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMustRunTests(Iterable<? extends TestId> elements) {
      Objects.requireNonNull(elements, "mustRunTests element");
      if (this.mustRunTests == null) {
        this.mustRunTests = new ArrayList<TestId>();
      }
      for (TestId element : elements) {
        this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getDiscoverySession() discoverySession} attribute.
     * @param discoverySession The value for discoverySession 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setDiscoverySession(DiscoverySession discoverySession) {
      this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
      initBits &= ~INIT_BIT_DISCOVERY_SESSION;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getHistoricalExecutionTimeRecord() historicalExecutionTimeRecord} attribute.
     * @param historicalExecutionTimeRecord The value for historicalExecutionTimeRecord (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setHistoricalExecutionTimeRecord(@Nullable HistoricalExecutionTimes historicalExecutionTimeRecord) {
      this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getTestPartitions() testPartitions} attribute.
     * @param elements An iterable of testPartitions elements (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPartitions(@Nullable Iterable<? extends Partition> elements) {
      if (elements == null) {
        this.testPartitions = null;
        return this;
      }
      this.testPartitions = new ArrayList<Partition>();
      return addTestPartitions(elements);
    }

    /**
     * Adds elements to {@link TestAccelerationContext#getTestPartitions() testPartitions} list.
     * @param elements An iterable of testPartitions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTestPartitions(Iterable<? extends Partition> elements) {
      Objects.requireNonNull(elements, "testPartitions element");
      if (this.testPartitions == null) {
        this.testPartitions = new ArrayList<Partition>();
      }
      for (Partition element : elements) {
        this.testPartitions.add(Objects.requireNonNull(element, "testPartitions element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getExecutorSubscription() executorSubscription} attribute.
     * @param executorSubscription The value for executorSubscription (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setExecutorSubscription(@Nullable ExecutorSubscription executorSubscription) {
      this.executorSubscription = executorSubscription;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getProgressTracker() progressTracker} attribute.
     * @param progressTracker The value for progressTracker (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setProgressTracker(@Nullable ProgressTracker progressTracker) {
      this.progressTracker = progressTracker;
      return this;
    }

    /**
     * Initializes the value for the {@link TestAccelerationContext#getTestExecutorQueue() testExecutorQueue} attribute.
     * @param testExecutorQueue The value for testExecutorQueue (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestExecutorQueue(@Nullable TestExecutorQueue testExecutorQueue) {
      this.testExecutorQueue = testExecutorQueue;
      return this;
    }

    public final Builder setBrokerConnectionSource(@Nullable BrokerConnectionSource brokerConnectionSource) {
      this.brokerConnectionSource = brokerConnectionSource;
      return this;
    }

    /**
     * Builds a new {@link TestAccelerationContext TestAccelerationContext}.
     * @return An immutable instance of TestAccelerationContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestAccelerationContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestAccelerationContextImpl(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REQUEST) != 0) attributes.add("request");
      if ((initBits & INIT_BIT_DISCOVERY_SESSION) != 0) attributes.add("discoverySession");
      return "Cannot build TestAccelerationContext, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) {
        Objects.requireNonNull(element, "element");
      }
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> listOf(boolean clone, List<T> list) {
    switch (list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }

  private static <T> Set<T> setOf(List<T> list) {
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
