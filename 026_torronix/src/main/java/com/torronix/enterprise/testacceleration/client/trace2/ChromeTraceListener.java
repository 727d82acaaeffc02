/*
 * Turns test-acceleration lifecycle callbacks into trace events and writes them through a
 * TraceEventWriter. The result is a timeline in which the client is process 1 and each executor
 * gets its own process id. The constructor opens a span for the build task on the calling thread.
 * Client-side phases (discovery, selection, historical times, partitioning) nest inside that span
 * as begin/end pairs on the current thread. Executor, session, partition, test and output-transfer
 * events go through a per-executor factory, while worker jar and input file uploads become async
 * spans tracked by path in pendingTransfers. Transfer and executor statistics build up in shared
 * fields and are attached to the final end event that close() writes once before closing the
 * writer; after that every event is dropped.
 */
package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.util.time.DurationFormat;
import com.torronix.enterprise.immutables.annotations.SerializationFriendlyHiddenImmutables;
import com.torronix.enterprise.testacceleration.client.events.AccelerationRequest;
import com.torronix.enterprise.testacceleration.client.events.DistributionConfig;
import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimes;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesReceived;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesRequested;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.listener.AbstractTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Value;

/**
 * The maps, counters and stats are unsynchronized; only the closed flag is atomic, so the summary
 * is written at most once.
 */
@NotThreadSafe
public class ChromeTraceListener extends AbstractTestAccelerationListener {
    /**
     * Set by close(). While it is true, emitEvent discards events, so callbacks that arrive after
     * close leave the written trace untouched.
     */
    private final AtomicBoolean closed = new AtomicBoolean();

    private final TraceEventWriter writer;
    /**
     * Client-side events all carry pid 1; executor factories start at 2 (see nextExecutorPid).
     */
    private final TraceEventFactory eventFactory = new TraceEventFactory(1L);

    /**
     * One factory per executor descriptor, created on first use, so each executor appears as its
     * own process. Lookup relies on descriptor equality.
     */
    private final Map<TestExecutorDescriptor, TraceEventFactory> executorFactories = new HashMap<>();

    /**
     * Begin events of worker jar and input file uploads still in flight, keyed by path. The
     * finishing callback copies their id, name and categories onto the async end event.
     */
    private final Map<Path, TraceEvent> pendingTransfers = new HashMap<>();

    /**
     * Totals for the summary event. Worker jar and input file stats key transfers by path alone;
     * output stats key them by path and executor.
     */
    private final TransferStats workerJarStats = new TransferStats();
    private final TransferStats inputFileStats = new TransferStats();
    private final TransferStats outputFileStats = new TransferStats();
    private final ExecutorStats executorCounts = new ExecutorStats();

    /**
     * Start messages of tests that have a parent, kept until their result arrives so the end event
     * lands on the same thread id as the begin.
     */
    private final Map<TestId, TestStartedMessage> startedTests = new HashMap<>();
    // ids of tests without a parent, which get no trace events
    private final Set<TestId> pendingTestIds = new HashSet<>();

    /**
     * Replaced when historical times arrive. Until then the empty record yields no
     * estimatedDurationMillis on test begin events.
     */
    private HistoricalExecutionTimes executionTimes = HistoricalExecutionTimes.empty();

    /**
     * The client uses pid 1, so executors are numbered from 2 upward in the order first seen: the
     * first executor gets 2, the second 3.
     */
    private long nextExecutorPid = 2L;
    /**
     * Async transfer ids start at 1 and advance only when a new pending transfer is created.
     */
    private long nextTransferId = 1L;

    /**
     * Creates the writer for the given file and immediately writes the client's process and thread
     * metadata plus the opening task span, so the trace starts with that span.
     */
    public ChromeTraceListener(Path file, AccelerationRequest request) {
        this.writer = new TraceEventWriter(file);
        recordRequest(request);
    }

    /**
     * Writes the summary end event and closes the writer; the compare-and-set turns repeated calls
     * into no-ops.
     */
    public void close() {
        if (closed.compareAndSet(false, true)) {
            // The summary goes through writeEvent rather than emitEvent because closed is already
            // true here, and emitEvent would discard it.
            emitSummary();

            writer.close();
        }
    }

    /**
     * Emits metadata naming the client process and current thread, then a begin span named after
     * the task. Its arguments capture the distribution config, retry config and processed
     * resources; emitSummary writes the matching end.
     */
    private void recordRequest(AccelerationRequest event) {
        Instant now = Instant.now();
        DistributionConfig distributionConfig = event.getDistributionConfig();
        emitBuilder(eventFactory.processName("testDistributionClient", now));
        emitBuilder(eventFactory.processSortIndex(now));
        emitBuilder(eventFactory.threadName(currentThreadId(), "task/goal (tid " + currentThreadId() + ")", now));
        // The thread sort index equals the thread id, so client threads are ordered by id.
        emitBuilder(eventFactory.threadSortIndex(currentThreadId(), currentThreadId(), now));
        // maxRemoteExecutors may be null, in which case it is shown as "n/a".
        emitBuilder(
            eventFactory.begin(currentThreadId(), event.getBuild().getTask().getName(), now)
                .argument("requirements", distributionConfig.getRequirements().stream()
                    .map(BuildRequirement::asString)
                    .collect(Collectors.toList()))
                .argument("maxLocalExecutors", distributionConfig.getMaxLocalExecutors())
                .argument("maxRemoteExecutors", distributionConfig.getMaxRemoteExecutors() != null ? distributionConfig.getMaxRemoteExecutors() : "n/a")
                .argument("retryConfig", retryConfigMap(event.getRetryConfig()))
                .argument("processedResources", processedResourcesMap(event.getWorkspace().getProcessedResources()))
        );
    }

    /**
     * TreeMap keeps keys in alphabetical order in the output: maxFailures, maxRetries,
     * retryInSameJvm.
     */
    private static Map<String, Object> retryConfigMap(RetryConfig retryConfig) {
        Map<String, Object> m = new TreeMap<>();
        m.put("maxRetries", retryConfig.getMaxRetries());
        m.put("maxFailures", retryConfig.getMaxFailures());
        m.put("retryInSameJvm", retryConfig.getRetryInSameJvm());
        return m;
    }

    /**
     * Maps each processed-resource name to its charset name and absolute file paths. LinkedHashMap
     * keeps input order, and a repeated name keeps only the last entry's values.
     */
    private static Map<String, Object> processedResourcesMap(List<Workspace.ProcessedResources> processedResourceFiles) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        processedResourceFiles.forEach(pr -> {
            Map<String, Object> prm = new LinkedHashMap<>();
            prm.put("charset", pr.getCharset().name());
            prm.put("files", pr.getFiles().stream()
                .map(p -> p.toAbsolutePath().toString())
                .collect(Collectors.toList()));
            m.put(pr.getName(), prm);
        });
        return m;
    }

    /**
     * Closes the task span on the current thread. It pairs with the begin from recordRequest only
     * when close() runs on the thread that constructed the listener.
     */
    private void emitSummary() {
        writeEvent(
            eventFactory.end(currentThreadId(), Instant.now())
                .argument("assignedLocalExecutors", executorCounts.localCount())
                .argument("assignedRemoteExecutors", executorCounts.remoteCount())
                .argument("workerJarStats", workerJarStats.toMap())
                .argument("inputFileStats", inputFileStats.toMap())
                .argument("outputFileStats", outputFileStats.toMap())
                .build()
        );
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        emitBuilder(eventFactory.begin(currentThreadId(), "Test discovery", event.getInstant()).categories("discovery"));
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinished event) {
        // success is true exactly when no failure was reported. Plan details are added only when
        // plans are present.
        ImmutableTraceEvent.Builder traceEvent = eventFactory.end(currentThreadId(), event.getInstant())
            .argument("success", event.getFailure() == null);
        TestPlans testPlans = event.getTestPlans();
        if (testPlans != null) {
            traceEvent.argument("totalTestCount", testPlans.totalTestCount());
            traceEvent.argument("testPlans", testPlans.getTestPlans().stream().map(ChromeTraceListener::testPlanMap).collect(Collectors.toList()));
        }
        emitBuilder(traceEvent);
    }

    @Override
    public void onTestSelectionStarted(SelectionEvent event) {
        emitBuilder(eventFactory.begin(currentThreadId(), "Test selection", event.getInstant()).categories("selection"));
    }

    @Override
    public void onTestSelectionFinished(SelectionResult event) {
        // failureType is added only for failed selections; a null outcome omits the counts and
        // savings.
        boolean success = event.getFailureType() == null;
        ImmutableTraceEvent.Builder builder = eventFactory.end(currentThreadId(), event.getInstant())
            .argument("success", success);
        if (!success) {
            builder.argument("failureType", event.getFailureType().name());
        }
        final TestOutcome outcome = event.getOutcome();
        if (outcome != null) {
            builder.argument("selected", outcome.getSelectedCount());
            builder.argument("notSelected", outcome.getNotSelectedCount());
            builder.argument("savings", DurationFormat.format(outcome.getTotalDuration()));
        }
        emitBuilder(builder);
    }

    @Override
    public void onExecutorDiscoveryStarted(ExecutorMatchingStartedEvent event) {
        emitBuilder(eventFactory.begin(currentThreadId(), "Executor discovery", event.getInstant()).categories("discovery"));
    }

    @Override
    public void onExecutorDiscovered(ExecutorMatchingFinishedEvent event) {
        // remote is the executor's remote value as text, or "n/a" when there is none.
        emitBuilder(eventFactory.end(currentThreadId(), event.getInstant())
            .argument("local", event.getExecutors().isLocal())
            .argument("remote", event.getExecutors().getRemote().map(Objects::toString).orElse("n/a")));
    }

    @Override
    public void onHistoricalTimesRequested(HistoricalExecutionTimesRequested event) {
        emitBuilder(eventFactory.begin(currentThreadId(), "Historical execution times request", event.getInstant())
            .categories("discovery")
            .argument("totalTestCount", event.getTotalTestCount()));
    }

    @Override
    public void onHistoricalTimesReceived(HistoricalExecutionTimesReceived event) {
        // Stored for later test begin events, which look up per-test estimates here.
        executionTimes = event.getRecord();
        emitBuilder(eventFactory.end(currentThreadId(), event.getInstant())
            .categories("discovery")
            .argument("availableHistoricalExecutionTimes", event.getRecord().size()));
    }

    @Override
    public void onTestPartitioning(PartitioningStartedEvent event) {
        emitBuilder(eventFactory.begin(currentThreadId(), "Test partitioning", event.getInstant())
            .categories("discovery")
            .argument("totalTestCount", event.getTotalTestCount())
            .argument("unknownHistoryPartitionSize", event.getUnknownHistoryPartitionSize() == null ? "n/a" : event.getUnknownHistoryPartitionSize())
            .argument("maxPartitionSize", event.getMaxPartitionSize() == null ? "n/a" : event.getMaxPartitionSize()));
    }

    @Override
    public void onPartitionsPlanned(PartitioningFinishedEvent event) {
        // Marks the reference time for remote wait measurements. onExecutorStarted for a remote
        // executor requires this call to have happened first, since recordExecutor demands a
        // non-null start.
        executorCounts.setSessionStart(event.getInstant());
        emitBuilder(eventFactory.end(currentThreadId(), event.getInstant())
            .categories("discovery")
            .argument("partitions", event.getPartitions())
            .argument("availableHistoricalExecutionTimes", event.getHistoricalExecutionTimes().size()));
    }

    @Override
    public void onExecutorStarted(TestExecutorDescriptor event) {
        // Timestamps for executor start, shutdown and finish come from the wall clock at callback
        // time.
        Instant now = Instant.now();

        executorCounts.recordExecutor(event, now);

        TraceEventFactory factory = factoryForExecutor(event);

        String executorName = event.getName();
        // A remote executor whose hostname differs from its name is shown as, for example,
        // "agent-1 (host-a)". Local executors and same-named ones keep the plain name.
        if (event.getType() == TestExecutorDescriptor.ExecutorType.REMOTE && !event.getHostname().equals(executorName)) {
            executorName += String.format(" (%s)", event.getHostname());
        }

        emitBuilder(factory.processName(executorName, now));
        emitBuilder(factory.processSortIndex(now));
        // Executor spans use thread 0 of the executor's process. Session, partition and output
        // transfer events also go on thread 0 and nest inside this span.
        emitBuilder(factory.threadName(0L, executorName, now));
        emitBuilder(factory.threadSortIndex(0L, 0L, now));
        emitBuilder(
            factory.begin(0L, executorName, now)
                .argument("id", event.getId())
                .argument("hostname", event.getHostname())
                .argument("type", event.getType().name())
        );
    }

    @Override
    public void onExecutorShutdown(TestExecutorDescriptor event, String reason) {
        emitBuilder(
            factoryForExecutor(event).instant(0L, "Agent shutdown", Instant.now())
                .argument("reason", reason)
        );
    }

    @Override
    public void onExecutorFinished(TestExecutorDescriptor event) {
        // Ends the executor span on thread 0. For remote executors it adds the wait between
        // partition planning and executor start, or "n/a" if none was recorded.
        ImmutableTraceEvent.Builder e = factoryForExecutor(event).end(0L, Instant.now());
        if (event.getType() == TestExecutorDescriptor.ExecutorType.REMOTE) {
            final Duration waitTime = executorCounts.remoteWaits.get(event);
            e.argument("waitTime", waitTime != null ? DurationFormat.format(waitTime) : "n/a");
        }
        emitBuilder(e);
    }

    @Override
    public void onWorkerJarUpload(ExecutorEvent event) {
        // The start time kept in workerJarStats times the upload; the trace shows it as an async
        // span on the client process.
        workerJarStats.markStart(TransferStats.FileKey.of(event.getPath()), event.getInstant());

        startTransfer(event, "Worker jar upload");
    }

    @Override
    public void onWorkerJarUploaded(ExecutionFailedEvent event) {
        // Adds to count, bytes and elapsed time. Requires a matching onWorkerJarUpload for the
        // same path, whose start time is consumed here.
        workerJarStats.recordTransfer(TransferStats.FileKey.of(event.getPath()), event.getInstant(), event.getSizeInBytes());

        finishTransfer(event);
    }

    @Override
    public void onSessionStarted(ExecutorLifecycleEvent event) {
        // The session span sits on the owning executor's thread 0 and is named with the session
        // id, e.g. "Session #3".
        emitBuilder(
            factoryFor(event.getSession()).begin(0L, "Session #" + event.getSession().getSessionId(), event.getInstant())
        );
    }

    @Override
    public void onSessionOpened(ExecutorLifecycleEvent event) {
        emitBuilder(
            factoryFor(event.getSession()).instant(0L, "Session opened", event.getInstant())
        );
    }

    @Override
    public void onSessionClosing(ExecutorLifecycleEvent event) {
        emitBuilder(
            factoryFor(event.getSession()).instant(0L, "Session closing", event.getInstant())
        );
    }

    @Override
    public void onSessionEnded(SessionClosedEvent event) {
        emitBuilder(
            factoryFor(event.getSession()).end(0L, event.getInstant())
                .argument("outcome", event.getOutcome())
        );
    }

    @Override
    public void onPartitionStarted(TestExecutionContext event, ExecutionStartedEvent request) {
        // The partition span records its test count, estimated duration in milliseconds and retry
        // count.
        emitBuilder(factoryFor(event)
            .begin(0L, "Partition #" + event.getPartitionNumber(), request.getInstant())
            .argument("size", request.getTestIds().size())
            .argument("estimatedDurationMillis", request.getEstimatedDuration().toMillis())
            .argument("retryCount", request.getRetryCount())
        );
    }

    @Override
    public void onPartitionFinished(TestExecutionContext event, ExecutionRequest completed) {
        // The span color follows the partition outcome via outcomeColor.
        emitBuilder(
            factoryFor(event).end(0L, completed.getInstant())
                .argument("status", completed.getResult().getOutcome())
                .color(outcomeColor(completed.getResult().getOutcome()))
        );
    }

    @Override
    public void onInputFileUpload(ExecutorEvent event) {
        inputFileStats.markStart(TransferStats.FileKey.of(event.getPath()), event.getInstant());

        startTransfer(event, "Input file upload");
    }

    @Override
    public void onInputFileUploaded(ExecutionFailedEvent event) {
        inputFileStats.recordTransfer(TransferStats.FileKey.of(event.getPath()), event.getInstant(), event.getSizeInBytes());

        finishTransfer(event);
    }

    @Override
    public void onOutputFileTransfer(TestExecutorDescriptor executorDescriptor, ExecutorEvent event) {
        // Output transfers are keyed by path and executor, so the same path from two executors is
        // timed separately. Unlike uploads, they are plain spans on the executor's thread 0.
        outputFileStats.markStart(TransferStats.FileKey.of(event.getPath(), executorDescriptor), event.getInstant());

        emitBuilder(
            factoryForExecutor(executorDescriptor).begin(0L, "Output file transfer", event.getInstant())
                .categories("file_transfer")
                .argument("path", event.getPath().toString())
        );
    }

    @Override
    public void onOutputFileTransferred(TestExecutorDescriptor executorDescriptor, ExecutionFailedEvent event) {
        outputFileStats.recordTransfer(TransferStats.FileKey.of(event.getPath(), executorDescriptor), event.getInstant(), event.getSizeInBytes());

        emitBuilder(
            factoryForExecutor(executorDescriptor).end(0L, event.getInstant())
                .argument("bytes", event.getSizeInBytes())
        );
    }

    @Override
    public void onTestStarted(TestExecutionContext event, TestStartedMessage message) {
        // Tests without a parent id get no span; they are remembered in pendingTestIds so that
        // their finish is skipped as well.
        if (message.getTestInfo().getParentId() != null) {
            // Test spans are placed on the thread id from the message, inside the executor's
            // process.
            ImmutableTraceEvent.Builder traceEvent = factoryFor(event).begin(message.getThreadId(), message.getTestInfo().getTechnicalName(), message.getInstant())
                .categories("test")
                .argument("id", message.getTestId().getValue())
                .argument("parent", message.getTestInfo().getParentId().getValue())
                .argument("type", message.getTestInfo().getType())
                .argument("technicalName", message.getTestInfo().getTechnicalName())
                .argument("displayName", message.getTestInfo().getDisplayName());
            // Adds the historical estimate only when one exists for this test id.
            executionTimes.getDuration(message.getTestId())
                .map(Duration::toMillis)
                .ifPresent(millis -> traceEvent.argument("estimatedDurationMillis", millis));
            emitBuilder(traceEvent);

            startedTests.put(message.getTestId(), message);
        } else {
            pendingTestIds.add(message.getTestId());
        }
    }


    @Override
    public void onTestFinished(TestExecutionContext event, TestResultMessage message) {
        // remove returns true for a parentless test, and then nothing is emitted. Otherwise the
        // start message must exist, or requireNonNullMsg fails with the message text.
        if (!pendingTestIds.remove(message.getTestId())) {
            TestResult.Status status = message.getTestResult().getStatus();

            TestStartedMessage startEvent = startedTests.remove(message.getTestId());
            Preconditions.requireNonNullMsg(startEvent,
                () -> "Received TestExecutionFinished without corresponding TestExecutionStarted event. " + message);

            // Ends on the start message's thread id so the end matches the begin.
            emitBuilder(
                factoryFor(event).end(startEvent.getThreadId(), message.getInstant())
                    .argument("status", status)
                    .color(statusColor(status))
            );
        }
    }

    /**
     * computeIfAbsent reuses a pending begin for the same path: a repeated start re-emits the same
     * event with the same id and does not advance nextTransferId. For example, the first new path
     * gets id 1 and the next new path id 2.
     */
    private void startTransfer(ExecutorEvent event, String transferType) {
        emitEvent(
            pendingTransfers.computeIfAbsent(event.getPath(), path ->
                eventFactory.beginAsync(nextTransferId++, transferType, event.getInstant())
                    .categories("file_transfer")
                    .argument("path", event.getPath().toString())
                    .build()
            )
        );
    }

    /**
     * Removes the pending begin and writes an async end with the same id, name and categories so
     * that the pair matches. Requires an earlier startTransfer for the path.
     */
    private void finishTransfer(ExecutionFailedEvent event) {
        TraceEvent transfer = pendingTransfers.remove(event.getPath());
        emitBuilder(
            eventFactory.endAsync(Objects.requireNonNull(transfer.getId()), event.getInstant())
                .name(transfer.getName())
                .categories(transfer.getCategories())
                .argument("bytes", event.getSizeInBytes())
        );
    }

    private TraceEventFactory factoryFor(TestExecutionContext execution) {
        return factoryForExecutor(execution.getTestExecutorDescriptor());
    }

    private TraceEventFactory factoryFor(TestSessionDescriptor session) {
        return factoryForExecutor(session.getTestExecutorDescriptor());
    }

    /**
     * Creates the factory on first use with the next pid; later calls with an equal descriptor
     * return the same factory.
     */
    private TraceEventFactory factoryForExecutor(TestExecutorDescriptor descriptor) {
        return executorFactories.computeIfAbsent(descriptor, t -> new TraceEventFactory(nextExecutorPid++));
    }

    private void emitBuilder(ImmutableTraceEvent.Builder traceEvent) {
        emitEvent(traceEvent.build());
    }

    /**
     * Drops every event once closed is set.
     */
    private void emitEvent(TraceEvent traceEvent) {
        if (!closed.get()) {
            writeEvent(traceEvent);
        }
    }

    /**
     * Writes unconditionally; emitSummary uses this after closed is set.
     */
    private void writeEvent(TraceEvent traceEvent) {
        writer.write(traceEvent);
    }

    /**
     * Client events use the JVM id of the calling thread, so a span begun and ended from different
     * threads would land on two thread ids.
     */
    private static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * SUCCESSFUL maps to GOOD, FAILED to BAD, and any other status to GREY.
     */
    private static TraceEvent.Color statusColor(TestResult.Status success) {
        switch (success) {
            case SUCCESSFUL:
                return TraceEvent.Color.GOOD;
            case FAILED:
                return TraceEvent.Color.BAD;
        }
        return TraceEvent.Color.GREY;
    }

    /**
     * PASSED and NOT_PASSED both map to GOOD, FAILURE and ERROR to BAD, and anything else to GREY.
     */
    private static TraceEvent.Color outcomeColor(ExecutionRequest.Result.Outcome type) {
        switch (type) {
            case PASSED:
            case NOT_PASSED:
                return TraceEvent.Color.GOOD;
            case FAILURE:
            case ERROR:
                return TraceEvent.Color.BAD;
        }
        return TraceEvent.Color.GREY;
    }

    /**
     * Summarizes a plan as its requirements and its number of test ids.
     */
    private static Map<String, Object> testPlanMap(TestPlan testPlan) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requirements", testPlan.getTestRequirements());
        m.put("testCount", testPlan.getTestIds().size());
        return m;
    }

    /**
     * Collects distinct executors for the summary counts and, for remote ones, how long after
     * partition planning each one started.
     */
    private static class ExecutorStats {

        private final Set<TestExecutorDescriptor> executors = new HashSet<>();
        private final Map<TestExecutorDescriptor, Duration> remoteWaits = new HashMap<>();
        @Nullable
        private Instant sessionStart;

        private void setSessionStart(Instant instant) {
            this.sessionStart = instant;
        }

        private void recordExecutor(TestExecutorDescriptor executor, Instant instant) {
            // Set semantics mean an executor started twice is counted once; its remote wait is
            // overwritten by the later start.
            executors.add(executor);
            if (executor.getType().equals(TestExecutorDescriptor.ExecutorType.REMOTE)) {
                // For example, planning finished at t=10s and the executor started at t=13s,
                // giving a 3 s wait.
                remoteWaits.put(executor, Duration.between(Objects.requireNonNull(sessionStart), instant));
            }
        }

        private long localCount() {
            return countByType(TestExecutorDescriptor.ExecutorType.LOCAL);
        }

        private long remoteCount() {
            return countByType(TestExecutorDescriptor.ExecutorType.REMOTE);
        }

        /**
         * Counts the recorded executors whose type equals the given one.
         */
        private long countByType(TestExecutorDescriptor.ExecutorType type) {
            return executors.stream()
                .map(TestExecutorDescriptor::getType)
                .filter(Predicate.isEqual(type))
                .count();
        }
    }

    /**
     * Aggregates count, total bytes and summed duration for one kind of transfer, pairing starts
     * and ends by FileKey.
     */
    static class TransferStats {
        private final Map<FileKey, Instant> starts = new HashMap<>();

        private int count;
        private long bytes;
        private Duration time = Duration.ZERO;

        private void markStart(FileKey key, Instant instant) {
            // A second start for the same key overwrites the first, so only the latest start is
            // timed.
            starts.put(key, instant);
        }

        private void recordTransfer(FileKey key, Instant end, long bytes) {
            this.count++;
            this.bytes += bytes;
            // Durations add up even for overlapping transfers, so time can exceed wall time: two
            // concurrent 2 s uploads total 4 s.
            this.time = time.plus(Duration.between(starts.remove(key), end));
        }

        @Value.Immutable
        @SerializationFriendlyHiddenImmutables
        interface FileKey {

            /**
             * Path-only key with no executor, used for uploads.
             */
            static FileKey of(Path path) {
                return of(path, null);
            }

            static FileKey of(Path path, @Nullable TestExecutorDescriptor descriptor) {
                return ImmutableFileTransferKey.of(path, descriptor);
            }

        }

        /**
         * Produces count, bytes and formatted time, in that order.
         */
        private Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", count);
            m.put("bytes", bytes);
            m.put("time", DurationFormat.format(time));
            return m;
        }
    }

}
