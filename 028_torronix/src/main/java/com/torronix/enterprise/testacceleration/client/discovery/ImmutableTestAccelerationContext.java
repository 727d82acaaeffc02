package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionSource;
import com.torronix.enterprise.testacceleration.client.execution.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(
        from = "TestAccelerationContext",
        generator = "Immutables"
)
@SuppressFBWarnings
final class ImmutableTestAccelerationContext extends ExecutionContext {
    private final ExecutionRequest request;
    @Nullable
    private final DiscoveryResultMessage testPlans;
    @Nullable
    private final Set<TestId> mustRunTests;
    private final DiscoverySession discoverySession;
    @Nullable
    private final HistoricalExecutionTimes historicalExecutionTimeRecord;
    @Nullable
    private final List<TestPartition> testPartitions;
    @Nullable
    private final ExecutorSubscription executorSubscription;
    @Nullable
    private final ProgressTracker progressTracker;
    @Nullable
    private final ExecutorCallback testExecutorQueue;
    @Nullable
    private final ConnectionSource brokerConnectionSource;

    private ImmutableTestAccelerationContext() {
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

    private ImmutableTestAccelerationContext(
            ExecutionRequest request,
            @Nullable DiscoveryResultMessage testPlans,
            @Nullable Iterable<? extends TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
            @Nullable Iterable<? extends TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable ExecutorCallback testExecutorQueue,
            @Nullable ConnectionSource brokerConnectionSource) {
        this.request = Objects.requireNonNull(request, "request");
        this.testPlans = testPlans;
        this.mustRunTests = mustRunTests == null ? null : copyUnmodifiableSet(copyIterable(mustRunTests, true, false));
        this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
        this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
        this.testPartitions = testPartitions == null ? null : copyUnmodifiableList(false, copyIterable(testPartitions, true, false));
        this.executorSubscription = executorSubscription;
        this.progressTracker = progressTracker;
        this.testExecutorQueue = testExecutorQueue;
        this.brokerConnectionSource = brokerConnectionSource;
    }

    private ImmutableTestAccelerationContext(ImmutableTestAccelerationContext.Builder builder) {
        this.request = builder.request;
        this.testPlans = builder.testPlans;
        this.mustRunTests = builder.mustRunTests == null ? null : copyUnmodifiableSet(builder.mustRunTests);
        this.discoverySession = builder.discoverySession;
        this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
        this.testPartitions = builder.testPartitions == null ? null : copyUnmodifiableList(true, builder.testPartitions);
        this.executorSubscription = builder.executorSubscription;
        this.progressTracker = builder.progressTracker;
        this.testExecutorQueue = builder.testExecutorQueue;
        this.brokerConnectionSource = builder.brokerConnectionSource;
    }

    @Override
    public ExecutionRequest getRequest() {
        return this.request;
    }

    @Override
    @Nullable
    DiscoveryResultMessage getTestPlans() {
        return this.testPlans;
    }

    @Override
    @Nullable
    Set<TestId> getMustRunTests() {
        return this.mustRunTests;
    }

    @Override
    DiscoverySession getSelectionSession() {
        return this.discoverySession;
    }

    @Override
    @Nullable
    HistoricalExecutionTimes getHistoricalRecord() {
        return this.historicalExecutionTimeRecord;
    }

    @Override
    @Nullable
    List<TestPartition> getPartitions() {
        return this.testPartitions;
    }

    @Override
    @Nullable
    ExecutorSubscription getExecutorSubscription() {
        return this.executorSubscription;
    }

    @Override
    @Nullable
    ProgressTracker getProgressTracker() {
        return this.progressTracker;
    }

    @Override
    @Nullable
    ExecutorCallback getExecutorQueue() {
        return this.testExecutorQueue;
    }

    @Override
    @Nullable
    public ConnectionSource getBrokerConnectionSource() {
        return this.brokerConnectionSource;
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableTestAccelerationContext && this.equalTo(0, (ImmutableTestAccelerationContext) another);
        }
    }

    private boolean equalTo(final int synthetic, final ImmutableTestAccelerationContext another) {
        return this.request.equals(another.request)
                && Objects.equals(this.testPlans, another.testPlans)
                && Objects.equals(this.mustRunTests, another.mustRunTests)
                && this.discoverySession.equals(another.discoverySession)
                && Objects.equals(this.historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
                && Objects.equals(this.testPartitions, another.testPartitions)
                && Objects.equals(this.executorSubscription, another.executorSubscription)
                && Objects.equals(this.progressTracker, another.progressTracker)
                && Objects.equals(this.testExecutorQueue, another.testExecutorQueue)
                && Objects.equals(this.brokerConnectionSource, another.brokerConnectionSource);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.request.hashCode();
        h += (h << 5) + Objects.hashCode(this.testPlans);
        h += (h << 5) + Objects.hashCode(this.mustRunTests);
        h += (h << 5) + this.discoverySession.hashCode();
        h += (h << 5) + Objects.hashCode(this.historicalExecutionTimeRecord);
        h += (h << 5) + Objects.hashCode(this.testPartitions);
        h += (h << 5) + Objects.hashCode(this.executorSubscription);
        h += (h << 5) + Objects.hashCode(this.progressTracker);
        h += (h << 5) + Objects.hashCode(this.testExecutorQueue);
        h += (h << 5) + Objects.hashCode(this.brokerConnectionSource);
        return h;
    }

    @Override
    public String toString() {
        return "TestAccelerationContext{request=" + this.request + ", testPlans=" + this.testPlans + ", mustRunTests=" + this.mustRunTests + ", discoverySession=" + this.discoverySession + ", historicalExecutionTimeRecord=" + this.historicalExecutionTimeRecord + ", testPartitions=" + this.testPartitions + ", executorSubscription=" + this.executorSubscription + ", progressTracker=" + this.progressTracker + ", testExecutorQueue=" + this.testExecutorQueue + ", brokerConnectionSource=" + this.brokerConnectionSource + "}";
    }

    public static ExecutionContext create(
            ExecutionRequest request,
            @Nullable DiscoveryResultMessage testPlans,
            @Nullable Set<TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
            @Nullable List<TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable ExecutorCallback testExecutorQueue,
            @Nullable ConnectionSource brokerConnectionSource) {
        return create(request, testPlans, (Iterable)mustRunTests, discoverySession, historicalExecutionTimeRecord, (Iterable)testPartitions, executorSubscription, progressTracker, testExecutorQueue, brokerConnectionSource);
    }

    public static ExecutionContext create(
            ExecutionRequest request,
            @Nullable DiscoveryResultMessage testPlans,
            @Nullable Iterable<? extends TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimes historicalExecutionTimeRecord,
            @Nullable Iterable<? extends TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable ExecutorCallback testExecutorQueue,
            @Nullable ConnectionSource brokerConnectionSource) {
        return new ImmutableTestAccelerationContext(request, testPlans, mustRunTests, discoverySession, historicalExecutionTimeRecord, testPartitions, executorSubscription, progressTracker, testExecutorQueue, brokerConnectionSource);
    }

    public static ImmutableTestAccelerationContext.Builder builder() {
        return new ImmutableTestAccelerationContext.Builder();
    }

    private static <T> List<T> copyIterable(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList list;
        if (iterable instanceof Collection) {
            if (((Collection) iterable).size() == 0)
                return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (final T element : iterable) {
            if (skipNulls && element == null)
                continue;
            if (checkNulls)
                Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> List<T> copyUnmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone)
                    return Collections.unmodifiableList(new ArrayList<>(list));
                if (list instanceof ArrayList)
                    ((ArrayList) list).trimToSize();
                return Collections.unmodifiableList(list);
        }
    }

    private static <T> Set<T> copyUnmodifiableSet(List<T> list) {
        switch (list.size()) {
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

    @Generated(
            from = "TestAccelerationContext",
            generator = "Immutables"
    )
    public static final class Builder {
        private long initBits = 3L;
        private ExecutionRequest request;
        private DiscoveryResultMessage testPlans;
        private List<TestId> mustRunTests = null;
        private DiscoverySession discoverySession;
        private HistoricalExecutionTimes historicalExecutionTimeRecord;
        private List<TestPartition> testPartitions = null;
        private ExecutorSubscription executorSubscription;
        private ProgressTracker progressTracker;
        private ExecutorCallback testExecutorQueue;
        private ConnectionSource brokerConnectionSource;

        private Builder() {
        }

        public final ImmutableTestAccelerationContext.Builder from(ExecutionContext instance) {
            Objects.requireNonNull(instance, "instance");
            this.setRequest(instance.getRequest());
            DiscoveryResultMessage testPlansValue = instance.getTestPlans();
            if (testPlansValue != null) {
                this.setTestPlans(testPlansValue);
            }

            Set<TestId> mustRunTestsValue = instance.getMustRunTests();
            if (mustRunTestsValue != null) {
                this.addMustRunTests(mustRunTestsValue);
            }

            this.setDiscoverySession(instance.getSelectionSession());
            HistoricalExecutionTimes historicalRecordValue = instance.getHistoricalRecord();
            if (historicalRecordValue != null) {
                this.setHistoricalExecutionTimeRecord(historicalRecordValue);
            }

            List<TestPartition> partitionsValue = instance.getPartitions();
            if (partitionsValue != null) {
                this.addTestPartitions(partitionsValue);
            }

            ExecutorSubscription executorSubscriptionValue = instance.getExecutorSubscription();
            if (executorSubscriptionValue != null) {
                this.setExecutorSubscription(executorSubscriptionValue);
            }

            ProgressTracker progressTrackerValue = instance.getProgressTracker();
            if (progressTrackerValue != null) {
                this.setProgressTracker(progressTrackerValue);
            }

            ExecutorCallback testExecutorQueueValue = instance.getExecutorQueue();
            if (testExecutorQueueValue != null) {
                this.setTestExecutorQueue(testExecutorQueueValue);
            }

            ConnectionSource brokerConnectionSourceValue = instance.getBrokerConnectionSource();
            if (brokerConnectionSourceValue != null) {
                this.setBrokerConnectionSource(brokerConnectionSourceValue);
            }

            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setRequest(ExecutionRequest request) {
            this.request = Objects.requireNonNull(request, "request");
            this.initBits &= -2L;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setTestPlans(@Nullable DiscoveryResultMessage testPlans) {
            this.testPlans = testPlans;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setMustRunTests(@Nullable Iterable<? extends TestId> elements) {
            if (elements == null) {
                this.mustRunTests = null;
                return this;
            }
            this.mustRunTests = new ArrayList();
            return this.addMustRunTests(elements);
        }

        public final ImmutableTestAccelerationContext.Builder addMustRunTests(Iterable<? extends TestId> elements) {
            Objects.requireNonNull(elements, "mustRunTests element");
            if (this.mustRunTests == null) {
                this.mustRunTests = new ArrayList();
            }

            for (TestId element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }

            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setDiscoverySession(DiscoverySession discoverySession) {
            this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
            this.initBits &= -3L;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setHistoricalExecutionTimeRecord(@Nullable HistoricalExecutionTimes historicalExecutionTimeRecord) {
            this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setTestPartitions(@Nullable Iterable<? extends TestPartition> elements) {
            if (elements == null) {
                this.testPartitions = null;
                return this;
            }
            this.testPartitions = new ArrayList();
            return this.addTestPartitions(elements);
        }

        public final ImmutableTestAccelerationContext.Builder addTestPartitions(Iterable<? extends TestPartition> elements) {
            Objects.requireNonNull(elements, "testPartitions element");
            if (this.testPartitions == null) {
                this.testPartitions = new ArrayList();
            }

            for (TestPartition element : elements) {
                this.testPartitions.add(Objects.requireNonNull(element, "testPartitions element"));
            }

            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setExecutorSubscription(@Nullable ExecutorSubscription executorSubscription) {
            this.executorSubscription = executorSubscription;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setProgressTracker(@Nullable ProgressTracker progressTracker) {
            this.progressTracker = progressTracker;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setTestExecutorQueue(@Nullable ExecutorCallback testExecutorQueue) {
            this.testExecutorQueue = testExecutorQueue;
            return this;
        }

        public final ImmutableTestAccelerationContext.Builder setBrokerConnectionSource(@Nullable ConnectionSource brokerConnectionSource) {
            this.brokerConnectionSource = brokerConnectionSource;
            return this;
        }

        public ExecutionContext build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.describeMissingAttributes());
            } else {
                return new ImmutableTestAccelerationContext(this);
            }
        }

        private String describeMissingAttributes() {
            List<String> attributes = new ArrayList();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("request");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("discoverySession");
            }

            return "Cannot build TestAccelerationContext, some of required attributes are not set " + attributes;
        }
    }
}
