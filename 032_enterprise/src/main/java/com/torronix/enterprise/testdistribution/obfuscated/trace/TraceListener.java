/*
 * Turns the lifecycle callbacks of a distributed test run into trace events and writes them
 * through TraceWriter. The client is process 1, and its spans sit on the calling thread's id. Each
 * executor gets its own TraceEventFactory, created lazily with pids counting up from 2, and its
 * lanes use thread 0 while tests use their own thread ids. The constructor opens a run-wide span,
 * and close ends it with totals from TransferStats and ExecutorStats. After close, every event
 * sent through emit or emitIfOpen is dropped. Callbacks must come in order: partitions are created
 * before any remote executor starts, and each start comes before its finish.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.immutables.annotations.SerializationFriendlyHiddenImmutables;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest.ProcessedResource;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorErrorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutors;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionKeyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;
import com.torronix.enterprise.testdistribution.obfuscated.listener.BaseListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ExecutionRecord;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.RunFailure;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.SessionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestOutcomeEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestRunRequest;
import com.torronix.enterprise.testdistribution.obfuscated.time.DurationFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.util.Preconditions;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Value;

@NotThreadSafe
public class TraceListener extends BaseListener {

    /**
     * compareAndSet in close lets the summary and writer close run once, even if close is called
     * again.
     */
    private final AtomicBoolean closed = new AtomicBoolean();

    // tests without a parent are not traced
    private final Set<TestId> rootTestIds = new HashSet<>();

    private final TraceWriter traceWriter;
    /**
     * Used for the client's own events: the run span, the discovery phases and the async upload
     * spans.
     */
    private final TraceEventFactory processFactory = new TraceEventFactory(1L);
    /**
     * One factory per executor, so every event for that executor shares one pid.
     */
    private final Map<ExecutorHandle, TraceEventFactory> executorFactories = new HashMap<>();

    /**
     * Holds the begin events of uploads still in flight, keyed by path. The end event reuses their
     * id, name and categories.
     */
    private final Map<Path, TraceEvent> pendingTransfers = new HashMap<>();

    /**
     * Worker-jar and input uploads are keyed by path alone. Output transfers also key on the
     * executor.
     */
    private final TransferStats workerJarStats = new TransferStats();
    private final TransferStats inputFileStats = new TransferStats();
    private final TransferStats outputFileStats = new TransferStats();

    private final ExecutorStats executorStats = new ExecutorStats();

    /**
     * Kept so a test's end span can be placed on the same thread id as its start.
     */
    private final Map<TestId, SessionStartedEvent> startedTests = new HashMap<>();

    /**
     * Stays empty until onPartitionsCreated, so tests started before then get no estimated
     * duration.
     */
    private ExecutionRecord historicalExecutionTimes = ExecutionRecord.empty();

    private long nextExecutorPid = 2; // process 1 is used for the local process that runs the client
    /**
     * Async span ids start at 1 and advance once per newly seen transfer path.
     */
    private long nextTransferId = 1;

    public TraceListener(Path file, TestRunRequest request) {
        this.traceWriter = new TraceWriter(file);
        // Writes at construction time, so the run span opens as soon as the listener exists.
        writeBuildMetadata(request);
    }

    /**
     * Sets closed before writeSummary, so the summary has to bypass the closed check.
     */
    public void close() {
        if (closed.compareAndSet(false, true)) {
            writeSummary();
            traceWriter.close();
        }
    }

    /**
     * Names the client process and the current thread, then opens the run span named by the
     * subscription id. writeSummary closes it on the same thread id.
     */
    private void writeBuildMetadata(TestRunRequest request) {
        Instant instant = Instant.now();
        emit(processFactory.processName("testDistributionClient", instant));
        emit(processFactory.processSortIndex(instant));
        emit(processFactory.threadName(currentThreadId(), "task/goal (tid " + currentThreadId() + ")", instant));
        emit(processFactory.threadSortIndex(currentThreadId(), currentThreadId(), instant));
        emit(processFactory.beginSpan(currentThreadId(), request.getSubscriptionId().getValue(), instant)
            .putArguments("requirements", request.getRequirements().stream().map(BuildRequirement::getValue).collect(Collectors.toList()))
            .putArguments("maxLocalExecutors", request.getMaxLocalExecutors())
            .putArguments("maxRemoteExecutors", request.getMaxRemoteExecutors() != null ? request.getMaxRemoteExecutors() : "n/a")
            .putArguments("retryConfig", request.getRetryConfig())
            .putArguments("processedResources", describeResources(request.getWorkspaceOptions().getProcessedResources())));
    }

    /**
     * Builds one entry per resource key, in list order thanks to LinkedHashMap. Each entry holds
     * the charset name and the absolute file paths. If two resources share a key, the later one
     * replaces the earlier.
     */
    private static Map<String, Object> describeResources(List<ProcessedResource> processedResourceFiles) {
        Map<String, Object> result = new LinkedHashMap<>();
        processedResourceFiles.forEach(entry -> {
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("charset", entry.getCharset().name());
            attributes.put("files", entry.getFiles().stream().map(path -> path.toAbsolutePath().toString()).collect(Collectors.toList()));
            result.put(entry.getKey(), attributes);
        });
        return result;
    }

    private void writeSummary() {
        // Calls write directly because close has already set closed, and emit would drop this
        // event.
        write(processFactory.endSpan(currentThreadId(), Instant.now())
                .putArguments("assignedLocalExecutors", executorStats.countLocal())
                .putArguments("assignedRemoteExecutors", executorStats.countRemote())
                .putArguments("workerJarStats", workerJarStats.toMap())
                .putArguments("inputFileStats", inputFileStats.toMap())
                .putArguments("outputFileStats", outputFileStats.toMap())
                .build());
    }

    @Override
    public void onTestDiscoveryStarted(ClassSelectionEvent event) {
        // Starts a chain on one thread: Test discovery, then Executor discovery, then Test
        // partitioning. Each later callback ends the previous span and opens the next.
        emit(processFactory.beginSpan(currentThreadId(), "Test discovery", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void onTestDiscoveryFinished(TestOutcomeEvent event) {
        ImmutableTraceEvent.Builder builder = processFactory
            .endSpan(currentThreadId(), event.getTimestamp())
            .putArguments("success", event.getError() == null);
        if (event.getTestIds() != null) {
            builder.putArguments("testCount", event.getTestIds().size());
        }
        emit(builder);
        emit(processFactory.beginSpan(currentThreadId(), "Executor discovery", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void onExecutorsMatched(MatchingExecutors event) {
        emit(processFactory.endSpan(currentThreadId(), event.getTimestamp())
            .putArguments("local", event.isLocal())
            .putArguments("remote", event.getRemote().map(Objects::toString).orElse("n/a")));
        emit(processFactory.beginSpan(currentThreadId(), "Test partitioning", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void onPartitionsCreated(RunFailure event) {
        // Must happen before any remote executor starts, because recordExecutor measures wait time
        // from this instant and fails on null.
        executorStats.setStartTime(event.getTimestamp());
        historicalExecutionTimes = event.getExecutionRecord();
        emit(processFactory
            .endSpan(currentThreadId(), event.getTimestamp())
            .categories("discovery")
            .putArguments("partitions", event.getPartitionCount())
            .putArguments("availableHistoricalExecutionTimes", historicalExecutionTimes.getAvailableExecutionTimes()));
    }

    @Override
    public void onExecutorStarted(ExecutorHandle executor) {
        Instant instant = Instant.now();
        executorStats.recordExecutor(executor, instant);

        TraceEventFactory factory = getOrCreateFactory(executor);

        String name = executor.getName();
        // Appends the hostname when it differs from the name, so "agent-1" on "host-a" becomes
        // "agent-1 (host-a)".
        if (executor.getType() == ExecutorHandle.ExecutorType.REMOTE && !executor.getHostname().equals(name)) {
            name = name + String.format(" (%s)", executor.getHostname());
        }
        emit(factory.processName(name, instant));
        emit(factory.processSortIndex(instant));
        // Thread 0 is the executor's own lane; sessions, partitions and output transfers are drawn
        // on it.
        emit(factory.threadName(0L, name, instant));
        emit(factory.threadSortIndex(0L, 0L, instant));
        // This span stays open until onExecutorStopped ends it on the same thread 0.
        emit(factory.beginSpan(0L, name, instant)
            .putArguments("id", executor.getId())
            .putArguments("hostname", executor.getHostname())
            .putArguments("type", executor.getType().name()));
    }

    @Override
    public void onExecutorShutdown(ExecutorHandle executor, String reason) {
        emit(getOrCreateFactory(executor)
            .instantEvent(0, "Agent shutdown", Instant.now())
            .putArguments("reason", reason));
    }

    @Override
    public void onExecutorStopped(ExecutorHandle executor) {
        ImmutableTraceEvent.Builder eventBuilder = getOrCreateFactory(executor).endSpan(0, Instant.now());
        if (executor.getType() == ExecutorHandle.ExecutorType.REMOTE) {
            // The wait runs from partition creation to executor start. It is "n/a" when the
            // executor was never recorded as started.
            Duration waitTime = executorStats.remoteWaitTimes.get(executor);
            eventBuilder.putArguments("waitTime", waitTime != null ? DurationFormatter.format(waitTime) : "n/a");
        }
        emit(eventBuilder);
    }

    @Override
    public void onWorkerJarUploadStarted(ExecutorStartedEvent event) {
        // The timing goes into stats, while the trace span itself sits on the client process.
        workerJarStats.recordStart(TransferKey.of(event.getPath()), event.getTimestamp());
        beginFileTransfer(event, "Worker jar upload");
    }

    @Override
    public void onWorkerJarUploadFinished(ExecutorErrorEvent event) {
        workerJarStats.recordEnd(TransferKey.of(event.getPath()), event.getTimestamp(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void onSessionStarted(SessionEvent event) {
        // Session spans nest inside the executor span on thread 0 and are closed by
        // onSessionCompleted.
        emit(factoryFor(event.getExecutionKey()).beginSpan(0L, "Session #" + event.getExecutionKey().getSessionNumber(), event.getTimestamp()));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        emit(factoryFor(event.getExecutionKey()).instantEvent(0L, "Session opened", event.getTimestamp()));
    }

    @Override
    public void onSessionClosing(SessionEvent event) {
        emit(factoryFor(event.getExecutionKey()).instantEvent(0L, "Session closing", event.getTimestamp()));
    }

    @Override
    public void onSessionCompleted(SessionCompletedEvent event) {
        emit(factoryFor(event.getExecutionKey()).endSpan(0L, event.getTimestamp())
            .putArguments("outcome", event.getOutcome()));
    }

    @Override
    public void onPartitionStarted(ExecutionContext execution, ExecutionSessionEvent event) {
        // Partition spans also sit on thread 0, so they nest within the current session span.
        emit(factoryOf(execution)
            .beginSpan(0L, "Partition #" + execution.getPartitionId(), event.getTimestamp())
            .putArguments("size", event.getTests().size())
            .putArguments("estimatedDurationMillis", event.getEstimatedDuration().toMillis())
            .putArguments("retryCount", event.getRetryCount()));
    }

    @Override
    public void onPartitionFinished(ExecutionContext execution, PartitionCompletedEvent event) {
        emit(factoryOf(execution)
            .endSpan(0L, event.getTimestamp())
            .putArguments("status", event.getSummary().getStatus())
            .color(colorOf(event.getSummary().getStatus())));
    }

    @Override
    public void onInputFileUploadStarted(ExecutorStartedEvent event) {
        inputFileStats.recordStart(TransferKey.of(event.getPath()), event.getTimestamp());
        beginFileTransfer(event, "Input file upload");
    }

    @Override
    public void onInputFileUploadFinished(ExecutorErrorEvent event) {
        inputFileStats.recordEnd(TransferKey.of(event.getPath()), event.getTimestamp(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void onOutputFileTransferStarted(ExecutorHandle executor, ExecutorStartedEvent event) {
        // Keyed by path plus executor, so the same path fetched from two executors is timed
        // separately. The trace shows a plain span on the executor's thread 0, not an async span.
        outputFileStats.recordStart(TransferKey.create(event.getPath(), executor), event.getTimestamp());
        emit(getOrCreateFactory(executor)
            .beginSpan(0L, "Output file transfer", event.getTimestamp())
            .categories("file_transfer")
            .putArguments("path", event.getPath().toString()));
    }

    @Override
    public void onOutputFileTransferFinished(ExecutorHandle executor, ExecutorErrorEvent event) {
        outputFileStats.recordEnd(TransferKey.create(event.getPath(), executor), event.getTimestamp(), event.getBytes());
        emit(getOrCreateFactory(executor)
            .endSpan(0L, event.getTimestamp())
            .putArguments("bytes", event.getBytes()));
    }

    @Override
    public void onTestStarted(ExecutionContext execution, SessionStartedEvent event) {
        // Tests with a parent get a span on their own thread. Root tests are only remembered, so
        // their finish can be skipped.
        if (event.getTestInfo().getParentId() != null) {
            ImmutableTraceEvent.Builder builder = factoryOf(execution)
                .beginSpan(event.getThreadId(), event.getTestInfo().getTechnicalName(), event.getInstant())
                .categories("test")
                .putArguments("id", event.getTestId().getValue())
                .putArguments("parent", event.getTestInfo().getParentId().getValue())
                .putArguments("type", event.getTestInfo().getType())
                .putArguments("technicalName", event.getTestInfo().getTechnicalName())
                .putArguments("displayName", event.getTestInfo().getDisplayName());
            // The estimate is added only when the historical record has one for this test.
            historicalExecutionTimes.getEstimatedDurationMillis(event.getTestId())
                    .ifPresent(estimatedDurationMillis -> builder.putArguments("estimatedDurationMillis", estimatedDurationMillis));
            emit(builder);
            startedTests.put(event.getTestId(), event);
        } else {
            rootTestIds.add(event.getTestId());
        }
    }

    @Override
    public void onTestFinished(ExecutionContext execution, PartitionEvent event) {
        // remove returns true for a root test, which skips it and forgets it in one step.
        if (!rootTestIds.remove(event.getTestId())) {
            TestStatus status = event.getTestResult().getStatus();
            SessionStartedEvent startedEvent = startedTests.remove(event.getTestId());
            // A finish without a recorded start fails here, and the message includes the event.
            Preconditions.checkNotNull(startedEvent, () -> "Received TestExecutionFinished without corresponding TestExecutionStarted event. " + event);
            emit(factoryOf(execution)
                .endSpan(startedEvent.getThreadId(), event.getInstant())
                .putArguments("status", status)
                .color(colorOf(status)));
        }
    }

    private void beginFileTransfer(ExecutorStartedEvent event, String name) {
        // computeIfAbsent advances nextTransferId only for a path with no pending begin. A
        // repeated start for a pending path gets back the stored event with its original id.
        emitIfOpen(pendingTransfers.computeIfAbsent(event.getPath(), path -> processFactory
            .beginAsyncSpan(nextTransferId++, name, event.getTimestamp())
            .categories("file_transfer")
            .putArguments("path", event.getPath().toString())
            .build()));
    }

    private void endFileTransfer(ExecutorErrorEvent event) {
        // Expects a pending begin for the path: with none, beginEvent is null and the next line
        // throws NullPointerException.
        TraceEvent beginEvent = pendingTransfers.remove(event.getPath());
        emit(processFactory.endAsyncSpan(Objects.requireNonNull(beginEvent.getId()), event.getTimestamp())
            .name(beginEvent.getName())
            .categories(beginEvent.getCategories())
            .putArguments("bytes", event.getBytes()));
    }

    private TraceEventFactory factoryOf(ExecutionContext execution) {
        return getOrCreateFactory(execution.getExecutor());
    }

    private TraceEventFactory factoryFor(ExecutionKeyFactory session) {
        return getOrCreateFactory(session.getExecutor());
    }

    private TraceEventFactory getOrCreateFactory(ExecutorHandle executor) {
        // The pid counter advances only when an executor is first seen, so the first executor gets
        // 2 and the next gets 3.
        return executorFactories.computeIfAbsent(executor, key -> new TraceEventFactory(nextExecutorPid++));
    }

    private void emit(ImmutableTraceEvent.Builder traceEvent) {
        emitIfOpen(traceEvent.build());
    }

    /**
     * Every emitted event passes through here, so nothing is written after close except the
     * summary.
     */
    private void emitIfOpen(TraceEvent traceEvent) {
        if (!closed.get()) {
            write(traceEvent);
        }
    }

    private void write(TraceEvent traceEvent) {
        traceWriter.write(traceEvent);
    }

    private static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Only SUCCESSFUL and FAILED get a distinct colour; every other status is grey.
     */
    private static TraceEvent.TraceColor colorOf(TestStatus status) {
        switch (status) {
            case SUCCESSFUL:
                return TraceEvent.TraceColor.GOOD;
            case FAILED:
                return TraceEvent.TraceColor.BAD;
            default:
                return TraceEvent.TraceColor.GREY;
        }
    }

    /**
     * NOT_PASSED is coloured like PASSED, and only FAILURE and ERROR are coloured bad.
     */
    private static TraceEvent.TraceColor colorOf(PartitionCompletedEvent.Summary.Status type) {
        switch (type) {
            case PASSED:
            case NOT_PASSED:
                return TraceEvent.TraceColor.GOOD;
            case FAILURE:
            case ERROR:
                return TraceEvent.TraceColor.BAD;
            default:
                return TraceEvent.TraceColor.GREY;
        }
    }

    /**
     * Accumulates transfer count, total bytes and summed duration. startTimes pairs each end with
     * its start by key.
     */
    static class TransferStats {
        private final Map<TransferKey, Instant> startTimes = new HashMap<>();

        private int count;
        private long bytes;
        private Duration totalTime = Duration.ZERO;

        private void recordStart(TransferKey key, Instant instant) {
            startTimes.put(key, instant);
        }

        private void recordEnd(TransferKey key, Instant instant, long sizeInBytes) {
            count++;
            bytes += sizeInBytes;
            // Overlapping transfers are summed, so two parallel 3 s uploads add 6 s. An end with
            // no recorded start makes Duration.between fail on null.
            totalTime = totalTime.plus(Duration.between(startTimes.remove(key), instant));
        }

        /**
         * Keys come out in the fixed order count, bytes, time.
         */
        private Map<String, Object> toMap() {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", count);
            result.put("bytes", bytes);
            result.put("time", DurationFormatter.format(totalTime));
            return result;
        }

        @Value.Immutable @SerializationFriendlyHiddenImmutables
        interface TransferKey {
            @Value.Parameter
            Path getPath();

            @Value.Parameter
            @Nullable
            ExecutorHandle getExecutor();

            static TransferKey of(Path path) {
                return create(path, null);
            }

            static TransferKey create(Path path, @Nullable ExecutorHandle descriptor) {
                return ImmutableTransferKey.of(path, descriptor);
            }
        }
    }

    /**
     * Records which executors started and, for remote ones, how long after partitioning they
     * started.
     */
    private static class ExecutorStats {
        private final Set<ExecutorHandle> startedExecutors = new HashSet<>();
        private final Map<ExecutorHandle, Duration> remoteWaitTimes = new HashMap<>();

        @Nullable
        private Instant startTime;

        private void setStartTime(Instant instant) {
            this.startTime = instant;
        }

        private void recordExecutor(ExecutorHandle executor, Instant instant) {
            // Backed by a set, so an executor reported as started twice is counted once.
            startedExecutors.add(executor);
            if (executor.getType().equals(ExecutorHandle.ExecutorType.REMOTE)) {
                remoteWaitTimes.put(executor, Duration.between(Objects.requireNonNull(startTime), instant));
            }
        }

        private long countLocal() {
            return countExecutors(ExecutorHandle.ExecutorType.LOCAL);
        }

        private long countRemote() {
            return countExecutors(ExecutorHandle.ExecutorType.REMOTE);
        }

        /**
         * Counts the started executors whose type equals the requested one.
         */
        private long countExecutors(ExecutorHandle.ExecutorType executorType) {
            return startedExecutors.stream()
                .map(ExecutorHandle::getType)
                .filter(Predicate.isEqual(executorType))
                .count();
        }
    }
}
