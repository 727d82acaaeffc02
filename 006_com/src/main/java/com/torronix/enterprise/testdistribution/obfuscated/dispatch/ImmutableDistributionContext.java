package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.FallbackExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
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

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableDistributionContext extends ExecutionContext {
  private final ExecutionRequest request;
  private final @Nullable TestPlan testPlan;
  private final @Nullable Set<TestId> mustRunTests;
  private final @Nullable ExecutionLauncher.Session discoverySession;
  private final @Nullable ExecutionTimes historicalExecutionTimeRecord;
  private final @Nullable List<TestPartition> testPartitions;
  private final @Nullable FallbackExecutor executorSubscription;
  private final @Nullable ProgressTracker progressTracker;
  private final @Nullable ExecutorQueue testExecutorQueue;

  private ImmutableDistributionContext() {
    this.request = null;
    this.testPlan = null;
    this.mustRunTests = null;
    this.discoverySession = null;
    this.historicalExecutionTimeRecord = null;
    this.testPartitions = null;
    this.executorSubscription = null;
    this.progressTracker = null;
    this.testExecutorQueue = null;
  }

  private ImmutableDistributionContext(ExecutionRequest request,
                                       @Nullable TestPlan testPlan,
                                       @Nullable Iterable<? extends TestId> mustRunTests,
                                       @Nullable ExecutionLauncher.Session discoverySession,
                                       @Nullable ExecutionTimes historicalExecutionTimeRecord,
                                       @Nullable Iterable<? extends TestPartition> testPartitions,
                                       @Nullable FallbackExecutor executorSubscription,
                                       @Nullable ProgressTracker progressTracker,
                                       @Nullable ExecutorQueue testExecutorQueue) {
    this.request = Objects.requireNonNull(request, "request");
    this.testPlan = testPlan;
    this.mustRunTests = mustRunTests == null ? null : toUnmodifiableSet(ImmutableDistributionContext.<TestId>copyOf(mustRunTests, true, false));
    this.discoverySession = discoverySession;
    this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
    this.testPartitions = testPartitions == null ? null : toUnmodifiableList(false, ImmutableDistributionContext.<TestPartition>copyOf(testPartitions, true, false));
    this.executorSubscription = executorSubscription;
    this.progressTracker = progressTracker;
    this.testExecutorQueue = testExecutorQueue;
  }

  private ImmutableDistributionContext(ImmutableDistributionContext.Builder builder) {
    this.request = builder.request;
    this.testPlan = builder.testPlan;
    this.mustRunTests = builder.mustRunTests == null ? null : toUnmodifiableSet(builder.mustRunTests);
    this.discoverySession = builder.discoverySession;
    this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
    this.testPartitions = builder.testPartitions == null ? null : toUnmodifiableList(true, builder.testPartitions);
    this.executorSubscription = builder.executorSubscription;
    this.progressTracker = builder.progressTracker;
    this.testExecutorQueue = builder.testExecutorQueue;
  }

  @Override
  ExecutionRequest getRequest() {
    return request;
  }

  @Override
  @Nullable TestPlan getPlan() {
    return testPlan;
  }

  @Override
  @Nullable Set<TestId> getMustRunTests() {
    return mustRunTests;
  }

  @Override
  @Nullable ExecutionLauncher.Session getSession() {
    return discoverySession;
  }

  @Override
  @Nullable ExecutionTimes getHistoricalRecord() {
    return historicalExecutionTimeRecord;
  }

  @Override
  @Nullable List<TestPartition> getPartitions() {
    return testPartitions;
  }

  @Override
  @Nullable FallbackExecutor getExecutorSubscription() {
    return executorSubscription;
  }

  @Override
  @Nullable ProgressTracker getProgressTracker() {
    return progressTracker;
  }

  @Override
  @Nullable ExecutorQueue getExecutorQueue() {
    return testExecutorQueue;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDistributionContext
        && equalTo(0, (ImmutableDistributionContext) another);
  }

  private boolean equalTo(int synthetic, ImmutableDistributionContext another) {
    return request.equals(another.request)
        && Objects.equals(testPlan, another.testPlan)
        && Objects.equals(mustRunTests, another.mustRunTests)
        && Objects.equals(discoverySession, another.discoverySession)
        && Objects.equals(historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
        && Objects.equals(testPartitions, another.testPartitions)
        && Objects.equals(executorSubscription, another.executorSubscription)
        && Objects.equals(progressTracker, another.progressTracker)
        && Objects.equals(testExecutorQueue, another.testExecutorQueue);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(testPlan);
    h += (h << 5) + Objects.hashCode(mustRunTests);
    h += (h << 5) + Objects.hashCode(discoverySession);
    h += (h << 5) + Objects.hashCode(historicalExecutionTimeRecord);
    h += (h << 5) + Objects.hashCode(testPartitions);
    h += (h << 5) + Objects.hashCode(executorSubscription);
    h += (h << 5) + Objects.hashCode(progressTracker);
    h += (h << 5) + Objects.hashCode(testExecutorQueue);
    return h;
  }

  @Override
  public String toString() {
    return "TestDistributionContext{"
        + "request=" + request
        + ", testPlan=" + testPlan
        + ", mustRunTests=" + mustRunTests
        + ", discoverySession=" + discoverySession
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + ", testPartitions=" + testPartitions
        + ", executorSubscription=" + executorSubscription
        + ", progressTracker=" + progressTracker
        + ", testExecutorQueue=" + testExecutorQueue
        + "}";
  }

  public static ExecutionContext of(ExecutionRequest request,
      @Nullable TestPlan testPlan,
      @Nullable Set<TestId> mustRunTests,
      @Nullable ExecutionLauncher.Session discoverySession,
      @Nullable ExecutionTimes historicalExecutionTimeRecord,
      @Nullable List<TestPartition> testPartitions,
      @Nullable FallbackExecutor executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable ExecutorQueue testExecutorQueue) {
    return of(request, testPlan, (Iterable<? extends TestId>) mustRunTests, discoverySession, historicalExecutionTimeRecord, (Iterable<? extends TestPartition>) testPartitions, executorSubscription, progressTracker, testExecutorQueue);
  }

  public static ExecutionContext of(ExecutionRequest request,
      @Nullable TestPlan testPlan,
      @Nullable Iterable<? extends TestId> mustRunTests,
      @Nullable ExecutionLauncher.Session discoverySession,
      @Nullable ExecutionTimes historicalExecutionTimeRecord,
      @Nullable Iterable<? extends TestPartition> testPartitions,
      @Nullable FallbackExecutor executorSubscription,
      @Nullable ProgressTracker progressTracker,
      @Nullable ExecutorQueue testExecutorQueue) {
    return new ImmutableDistributionContext(request, testPlan, mustRunTests, discoverySession, historicalExecutionTimeRecord, testPartitions, executorSubscription, progressTracker, testExecutorQueue);
  }

  public static ImmutableDistributionContext.Builder builder() {
    return new ImmutableDistributionContext.Builder();
  }

  @Generated(from = "TestDistributionContext", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REQUEST = 0x1L;
    // Each set bit marks a required attribute that has not been given yet
    private long initBits = 0x1L;

    private @javax.annotation.Nullable ExecutionRequest request;
    private @javax.annotation.Nullable TestPlan testPlan;
    private List<TestId> mustRunTests = null;
    private @javax.annotation.Nullable ExecutionLauncher.Session discoverySession;
    private @javax.annotation.Nullable ExecutionTimes historicalExecutionTimeRecord;
    private List<TestPartition> testPartitions = null;
    private @javax.annotation.Nullable FallbackExecutor executorSubscription;
    private @javax.annotation.Nullable ProgressTracker progressTracker;
    private @javax.annotation.Nullable ExecutorQueue testExecutorQueue;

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
    public final ImmutableDistributionContext.Builder from(ExecutionContext instance) {
      Objects.requireNonNull(instance, "instance");
      request(instance.getRequest());
      @Nullable TestPlan testPlanValue = instance.getPlan();
      if (testPlanValue != null) {
        testPlan(testPlanValue);
      }
      @Nullable Set<TestId> mustRunTestsValue = instance.getMustRunTests();
      if (mustRunTestsValue != null) {
        addMustRunTests(mustRunTestsValue);
      }
      @Nullable ExecutionLauncher.Session discoverySessionValue = instance.getSession();
      if (discoverySessionValue != null) {
        discoverySession(discoverySessionValue);
      }
      @Nullable ExecutionTimes historicalExecutionTimeRecordValue = instance.getHistoricalRecord();
      if (historicalExecutionTimeRecordValue != null) {
        historicalExecutionTimeRecord(historicalExecutionTimeRecordValue);
      }
      @Nullable List<TestPartition> testPartitionsValue = instance.getPartitions();
      if (testPartitionsValue != null) {
        addTestPartitions(testPartitionsValue);
      }
      @Nullable FallbackExecutor executorSubscriptionValue = instance.getExecutorSubscription();
      if (executorSubscriptionValue != null) {
        executorSubscription(executorSubscriptionValue);
      }
      @Nullable ProgressTracker progressTrackerValue = instance.getProgressTracker();
      if (progressTrackerValue != null) {
        progressTracker(progressTrackerValue);
      }
      @Nullable ExecutorQueue testExecutorQueueValue = instance.getExecutorQueue();
      if (testExecutorQueueValue != null) {
        testExecutorQueue(testExecutorQueueValue);
      }
      return this;
    }

    public final ImmutableDistributionContext.Builder request(ExecutionRequest request) {
      this.request = Objects.requireNonNull(request, "request");
      initBits &= ~INIT_BIT_REQUEST;
      return this;
    }

    public final ImmutableDistributionContext.Builder testPlan(@Nullable TestPlan testPlan) {
      this.testPlan = testPlan;
      return this;
    }

    public final ImmutableDistributionContext.Builder mustRunTests(@Nullable Iterable<? extends TestId> elements) {
      if (elements == null) {
        this.mustRunTests = null;
        return this;
      }
      this.mustRunTests = new ArrayList<TestId>();
      return addMustRunTests(elements);
    }

    public final ImmutableDistributionContext.Builder addMustRunTests(Iterable<? extends TestId> elements) {
      Objects.requireNonNull(elements, "mustRunTests element");
      if (this.mustRunTests == null) {
        this.mustRunTests = new ArrayList<TestId>();
      }
      for (TestId element : elements) {
        this.mustRunTests.add(
            Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }

    public final ImmutableDistributionContext.Builder discoverySession(@Nullable ExecutionLauncher.Session discoverySession) {
      this.discoverySession = discoverySession;
      return this;
    }

    public final ImmutableDistributionContext.Builder historicalExecutionTimeRecord(@Nullable ExecutionTimes historicalExecutionTimeRecord) {
      this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
      return this;
    }

    public final ImmutableDistributionContext.Builder testPartitions(@Nullable Iterable<? extends TestPartition> elements) {
      if (elements == null) {
        this.testPartitions = null;
        return this;
      }
      this.testPartitions = new ArrayList<TestPartition>();
      return addTestPartitions(elements);
    }

    public final ImmutableDistributionContext.Builder addTestPartitions(Iterable<? extends TestPartition> elements) {
      Objects.requireNonNull(elements, "testPartitions element");
      if (this.testPartitions == null) {
        this.testPartitions = new ArrayList<TestPartition>();
      }
      for (TestPartition element : elements) {
        this.testPartitions.add(
            Objects.requireNonNull(element, "testPartitions element"));
      }
      return this;
    }

    public final ImmutableDistributionContext.Builder executorSubscription(@Nullable FallbackExecutor executorSubscription) {
      this.executorSubscription = executorSubscription;
      return this;
    }

    public final ImmutableDistributionContext.Builder progressTracker(@Nullable ProgressTracker progressTracker) {
      this.progressTracker = progressTracker;
      return this;
    }

    public final ImmutableDistributionContext.Builder testExecutorQueue(@Nullable ExecutorQueue testExecutorQueue) {
      this.testExecutorQueue = testExecutorQueue;
      return this;
    }

    public ExecutionContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDistributionContext(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_REQUEST) != 0) attributes.add("request");
      return "Cannot build TestDistributionContext, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    final List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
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

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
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
