package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.executor.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationContext", generator = "Immutables")
@SuppressFBWarnings
final class TestAccelerationContextImpl extends TestExecutionContext {
    private final TestExecutionRequest request;
    private final @Nullable TestPlans testPlans;
    private final @Nullable Set<TestId> mustRunTests;
    private final DiscoverySession discoverySession;
    private final @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord;
    private final @Nullable List<TestPartition> testPartitions;
    private final @Nullable ExecutorSubscription executorSubscription;
    private final @Nullable ProgressTracker progressTracker;
    private final @Nullable TestExecutorQueue testExecutorQueue;
    private final @Nullable BrokerConnectionSource brokerConnectionSource;
    private final @Nullable PartitionIdProvider partitionIdProvider;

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
        this.partitionIdProvider = null;
    }

    private TestAccelerationContextImpl(
            TestExecutionRequest request,
            @Nullable TestPlans testPlans,
            @Nullable Iterable<? extends TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord,
            @Nullable Iterable<? extends TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable TestExecutorQueue testExecutorQueue,
            @Nullable BrokerConnectionSource brokerConnectionSource,
            @Nullable PartitionIdProvider partitionIdProvider) {
        this.request = Objects.requireNonNull(request, "request");
        this.testPlans = testPlans;
        this.mustRunTests = mustRunTests == null ? null : unmodifiableSet(copyOf(mustRunTests, true, false));
        this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
        this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
        this.testPartitions = testPartitions == null ? null : unmodifiableList(false, copyOf(testPartitions, true, false));
        this.executorSubscription = executorSubscription;
        this.progressTracker = progressTracker;
        this.testExecutorQueue = testExecutorQueue;
        this.brokerConnectionSource = brokerConnectionSource;
        this.partitionIdProvider = partitionIdProvider;
    }

    private TestAccelerationContextImpl(TestAccelerationContextImpl.Builder builder) {
        this.request = builder.request;
        this.testPlans = builder.testPlans;
        this.mustRunTests = builder.mustRunTests == null ? null : unmodifiableSet(builder.mustRunTests);
        this.discoverySession = builder.discoverySession;
        this.historicalExecutionTimeRecord = builder.historicalExecutionTimeRecord;
        this.testPartitions = builder.testPartitions == null ? null : unmodifiableList(true, builder.testPartitions);
        this.executorSubscription = builder.executorSubscription;
        this.progressTracker = builder.progressTracker;
        this.testExecutorQueue = builder.testExecutorQueue;
        this.brokerConnectionSource = builder.brokerConnectionSource;
        this.partitionIdProvider = builder.partitionIdProvider;
    }

    /**
     * @return The value of the {@code request} attribute
     */
    @Override
    public TestExecutionRequest request() {
        return request;
    }

    /**
     * @return The value of the {@code testPlans} attribute
     */
    @Override
    @Nullable TestPlans testPlans() {
        return testPlans;
    }

    /**
     * @return The value of the {@code mustRunTests} attribute
     */
    @Override
    @Nullable Set<TestId> mustRunTests() {
        return mustRunTests;
    }

    /**
     * @return The value of the {@code discoverySession} attribute
     */
    @Override
    DiscoverySession options() {
        return discoverySession;
    }

    /**
     * @return The value of the {@code historicalExecutionTimeRecord} attribute
     */
    @Override
    @Nullable HistoricalExecutionTimeRecord historicalRecord() {
        return historicalExecutionTimeRecord;
    }

    /**
     * @return The value of the {@code testPartitions} attribute
     */
    @Override
    @Nullable List<TestPartition> partitions() {
        return testPartitions;
    }

    /**
     * @return The value of the {@code executorSubscription} attribute
     */
    @Override
    @Nullable ExecutorSubscription subscription() {
        return executorSubscription;
    }

    /**
     * @return The value of the {@code progressTracker} attribute
     */
    @Override
    @Nullable ProgressTracker progressTracker() {
        return progressTracker;
    }

    /**
     * @return The value of the {@code testExecutorQueue} attribute
     */
    @Override
    @Nullable TestExecutorQueue executorQueue() {
        return testExecutorQueue;
    }

    /**
     * @return The value of the {@code brokerConnectionSource} attribute
     */
    @Override
    public @Nullable BrokerConnectionSource brokerConnectionSource() {
        return brokerConnectionSource;
    }

    /**
     * @return The value of the {@code partitionIdProvider} attribute
     */
    @Override
    @Nullable
    PartitionIdProvider partitionIdProvider() {
        return partitionIdProvider;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof TestAccelerationContextImpl
                && equalTo(0, (TestAccelerationContextImpl) another);
    }

    private boolean equalTo(int synthetic, TestAccelerationContextImpl another) {
        return request.equals(another.request)
                && Objects.equals(testPlans, another.testPlans)
                && Objects.equals(mustRunTests, another.mustRunTests)
                && discoverySession.equals(another.discoverySession)
                && Objects.equals(historicalExecutionTimeRecord, another.historicalExecutionTimeRecord)
                && Objects.equals(testPartitions, another.testPartitions)
                && Objects.equals(executorSubscription, another.executorSubscription)
                && Objects.equals(progressTracker, another.progressTracker)
                && Objects.equals(testExecutorQueue, another.testExecutorQueue)
                && Objects.equals(brokerConnectionSource, another.brokerConnectionSource)
                && Objects.equals(partitionIdProvider, another.partitionIdProvider);
    }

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
        h += (h << 5) + Objects.hashCode(partitionIdProvider);
        return h;
    }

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
                + ", partitionIdProvider=" + partitionIdProvider
                + "}";
    }

    public static TestExecutionContext of(
            TestExecutionRequest request,
            @Nullable TestPlans testPlans,
            @Nullable Set<TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord,
            @Nullable List<TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable TestExecutorQueue testExecutorQueue,
            @Nullable BrokerConnectionSource brokerConnectionSource,
            @Nullable PartitionIdProvider partitionIdProvider) {
        return of(
                request,
                testPlans,
                (Iterable<? extends TestId>) mustRunTests,
                discoverySession,
                historicalExecutionTimeRecord,
                (Iterable<? extends TestPartition>) testPartitions,
                executorSubscription,
                progressTracker,
                testExecutorQueue,
                brokerConnectionSource,
                partitionIdProvider);
    }

    public static TestExecutionContext of(
            TestExecutionRequest request,
            @Nullable TestPlans testPlans,
            @Nullable Iterable<? extends TestId> mustRunTests,
            DiscoverySession discoverySession,
            @Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord,
            @Nullable Iterable<? extends TestPartition> testPartitions,
            @Nullable ExecutorSubscription executorSubscription,
            @Nullable ProgressTracker progressTracker,
            @Nullable TestExecutorQueue testExecutorQueue,
            @Nullable BrokerConnectionSource brokerConnectionSource,
            @Nullable PartitionIdProvider partitionIdProvider) {
        return new TestAccelerationContextImpl(
                request,
                testPlans,
                mustRunTests,
                discoverySession,
                historicalExecutionTimeRecord,
                testPartitions,
                executorSubscription,
                progressTracker,
                testExecutorQueue,
                brokerConnectionSource,
                partitionIdProvider);
    }

    /**
     * Creates a builder for {@link TestExecutionContext TestExecutionContext}.
     * <pre>
     * TestAccelerationContextImpl.builder()
     *    .request(com.torronix.enterprise.testacceleration.client.execution.TestExecutionRequest) // required {@link TestExecutionContext#request() request}
     *    .testPlans(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans | null) // nullable {@link TestExecutionContext#testPlans() testPlans}
     *    .mustRunTests(Iterable&lt;com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId&gt; | null) // nullable {@link TestExecutionContext#mustRunTests() mustRunTests}
     *    .discoverySession(com.torronix.enterprise.testacceleration.client.executor.DiscoverySession) // required {@link TestExecutionContext#options() discoverySession}
     *    .historicalExecutionTimeRecord(com.torronix.enterprise.testacceleration.client.execution.HistoricalExecutionTimeRecord | null) // nullable {@link TestExecutionContext#historicalRecord() historicalExecutionTimeRecord}
     *    .testPartitions(Iterable&lt;com.torronix.enterprise.testacceleration.client.executor.TestPartition&gt; | null) // nullable {@link TestExecutionContext#partitions() testPartitions}
     *    .executorSubscription(com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription | null) // nullable {@link TestExecutionContext#subscription() executorSubscription}
     *    .progressTracker(com.torronix.enterprise.testacceleration.client.execution.ProgressTracker | null) // nullable {@link TestExecutionContext#progressTracker() progressTracker}
     *    .testExecutorQueue(com.torronix.enterprise.testacceleration.client.execution.TestExecutorQueue | null) // nullable {@link TestExecutionContext#executorQueue() testExecutorQueue}
     *    .brokerConnectionSource(com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource | null) // nullable {@link TestExecutionContext#brokerConnectionSource() brokerConnectionSource}
     *    .partitionIdProvider(com.torronix.enterprise.testacceleration.client.execution.PartitionIdProvider | null) // nullable {@link TestExecutionContext#partitionIdProvider() partitionIdProvider}
     *    .build();
     * </pre>
     * @return A new TestAccelerationContext builder
     */
    public static TestAccelerationContextImpl.Builder builder() {
        return new TestAccelerationContextImpl.Builder();
    }

    /**
     * Builds instances of type {@link TestExecutionContext TestExecutionContext}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     *
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "TestAccelerationContext",
        generator = "Immutables"
    )
    public static final class Builder {
        private static final long INIT_BIT_REQUEST = 0x1L;
        private static final long INIT_BIT_DISCOVERY_SESSION = 0x2L;
        private long initBits = 0x3L;

        private TestExecutionRequest request;
        private TestPlans testPlans;
        private List<TestId> mustRunTests = null;
        private DiscoverySession discoverySession;
        private HistoricalExecutionTimeRecord historicalExecutionTimeRecord;
        private List<TestPartition> testPartitions = null;
        private ExecutorSubscription executorSubscription;
        private ProgressTracker progressTracker;
        private TestExecutorQueue testExecutorQueue;
        private BrokerConnectionSource brokerConnectionSource;
        private PartitionIdProvider partitionIdProvider;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TestExecutionContext} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(TestExecutionContext instance) {
            Objects.requireNonNull(instance, "instance");
            request(instance.request());
            TestPlans testPlansValue = instance.testPlans();
            if (testPlansValue != null) {
                testPlans(testPlansValue);
            }
            Set<TestId> mustRunTestsValue = instance.mustRunTests();
            if (mustRunTestsValue != null) {
                addMustRunTests(mustRunTestsValue);
            }
            discoverySession(instance.options());
            HistoricalExecutionTimeRecord historicalExecutionTimeRecordValue = instance.historicalRecord();
            if (historicalExecutionTimeRecordValue != null) {
                historicalExecutionTimeRecord(historicalExecutionTimeRecordValue);
            }
            List<TestPartition> testPartitionsValue = instance.partitions();
            if (testPartitionsValue != null) {
                addTestPartitions(testPartitionsValue);
            }
            ExecutorSubscription executorSubscriptionValue = instance.subscription();
            if (executorSubscriptionValue != null) {
                executorSubscription(executorSubscriptionValue);
            }
            ProgressTracker progressTrackerValue = instance.progressTracker();
            if (progressTrackerValue != null) {
                progressTracker(progressTrackerValue);
            }
            TestExecutorQueue testExecutorQueueValue = instance.executorQueue();
            if (testExecutorQueueValue != null) {
                testExecutorQueue(testExecutorQueueValue);
            }
            BrokerConnectionSource brokerConnectionSourceValue = instance.brokerConnectionSource();
            if (brokerConnectionSourceValue != null) {
                brokerConnectionSource(brokerConnectionSourceValue);
            }
            PartitionIdProvider partitionIdProviderValue = instance.partitionIdProvider();
            if (partitionIdProviderValue != null) {
                partitionIdProvider(partitionIdProviderValue);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#request() request} attribute.
         * @param request The value for request
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder request(TestExecutionRequest request) {
            this.request = Objects.requireNonNull(request, "request");
            initBits &= ~INIT_BIT_REQUEST;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#testPlans() testPlans} attribute.
         * @param testPlans The value for testPlans (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder testPlans(@Nullable TestPlans testPlans) {
            this.testPlans = testPlans;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#mustRunTests() mustRunTests} attribute.
         * @param mustRunTests The elements for mustRunTests (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder mustRunTests(@Nullable Iterable<? extends TestId> mustRunTests) {
            if (mustRunTests == null) {
                this.mustRunTests = null;
                return this;
            }
            this.mustRunTests = new ArrayList<>();
            return addMustRunTests(mustRunTests);
        }

        /**
         * Adds elements to {@link TestExecutionContext#mustRunTests() mustRunTests} set.
         * @param elements The elements to add
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addMustRunTests(Iterable<? extends TestId> elements) {
            Objects.requireNonNull(elements, "mustRunTests element");
            if (this.mustRunTests == null) {
                this.mustRunTests = new ArrayList<>();
            }
            for (TestId element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#options() discoverySession} attribute.
         * @param discoverySession The value for discoverySession
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder discoverySession(DiscoverySession discoverySession) {
            this.discoverySession = Objects.requireNonNull(discoverySession, "discoverySession");
            initBits &= ~INIT_BIT_DISCOVERY_SESSION;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#historicalRecord() historicalExecutionTimeRecord} attribute.
         * @param historicalExecutionTimeRecord The value for historicalExecutionTimeRecord (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder historicalExecutionTimeRecord(@Nullable HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
            this.historicalExecutionTimeRecord = historicalExecutionTimeRecord;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#partitions() testPartitions} attribute.
         * @param testPartitions The elements for testPartitions (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder testPartitions(@Nullable Iterable<? extends TestPartition> testPartitions) {
            if (testPartitions == null) {
                this.testPartitions = null;
                return this;
            }
            this.testPartitions = new ArrayList<>();
            return addTestPartitions(testPartitions);
        }

        /**
         * Adds elements to {@link TestExecutionContext#partitions() testPartitions} list.
         * @param elements The elements to add
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addTestPartitions(Iterable<? extends TestPartition> elements) {
            Objects.requireNonNull(elements, "testPartitions element");
            if (this.testPartitions == null) {
                this.testPartitions = new ArrayList<>();
            }
            for (TestPartition element : elements) {
                this.testPartitions.add(Objects.requireNonNull(element, "testPartitions element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#subscription() executorSubscription} attribute.
         * @param executorSubscription The value for executorSubscription (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder executorSubscription(@Nullable ExecutorSubscription executorSubscription) {
            this.executorSubscription = executorSubscription;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#progressTracker() progressTracker} attribute.
         * @param progressTracker The value for progressTracker (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder progressTracker(@Nullable ProgressTracker progressTracker) {
            this.progressTracker = progressTracker;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#executorQueue() testExecutorQueue} attribute.
         * @param testExecutorQueue The value for testExecutorQueue (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder testExecutorQueue(@Nullable TestExecutorQueue testExecutorQueue) {
            this.testExecutorQueue = testExecutorQueue;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#brokerConnectionSource() brokerConnectionSource} attribute.
         * @param brokerConnectionSource The value for brokerConnectionSource (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder brokerConnectionSource(@Nullable BrokerConnectionSource brokerConnectionSource) {
            this.brokerConnectionSource = brokerConnectionSource;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionContext#partitionIdProvider() partitionIdProvider} attribute.
         * @param partitionIdProvider The value for partitionIdProvider (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder partitionIdProvider(@Nullable PartitionIdProvider partitionIdProvider) {
            this.partitionIdProvider = partitionIdProvider;
            return this;
        }

        /**
         * Builds a new {@link TestExecutionContext TestExecutionContext}.
         * @return An immutable instance of TestExecutionContext
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public TestExecutionContext build() {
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

    private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
        case 0: return Collections.emptyList();
        case 1: return Collections.singletonList(list.get(0));
        default:
          if (clone) return Collections.unmodifiableList(new ArrayList<>(list));
          if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();
          return Collections.unmodifiableList(list);
        }
    }

    private static <T> Set<T> unmodifiableSet(List<T> list) {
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
