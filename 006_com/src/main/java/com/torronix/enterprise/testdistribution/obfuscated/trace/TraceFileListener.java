/*
 * Turns test-distribution lifecycle callbacks into trace events written through one
 * TraceEventWriter, laid out as processes and threads. The client is process 1: its calling thread
 * gets a begin event at construction, and the matching end, carrying executor counts and
 * file-transfer totals, at close. Each executor seen gets its own factory with the next process id
 * from 2 upward, and its sessions, partitions, tests and output transfers are drawn there. Where
 * an end event must reuse data from its begin, the begin data is remembered until then: transfers
 * by path, tests by id, and transfer start times by file key. After close, emitted events are
 * dropped.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.immutables.annotations.SerializationFriendlyHiddenImmutables;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinished;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SkipReason;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.util.Preconditions;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionTimes;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorResultEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitioningEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ProgressEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEndEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.NoOpListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionResult;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.time.Durations;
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
public class TraceFileListener extends NoOpListener {

    /**
     * Flipped once by close; emitIfOpen checks it so nothing but the final statistics reaches the
     * writer afterwards.
     */
    private final AtomicBoolean closed = new AtomicBoolean();
    // ids of tests without a parent; no trace events are written for them
    private final Set<TestId> pendingTestIds = new HashSet<>();

    private final TraceEventWriter writer;
    /**
     * Client events use process id 1, and executor ids start at 2, so the two never share a
     * process.
     */
    private final TraceEventFactory defaultFactory = new TraceEventFactory(1L);
    /**
     * One factory per executor descriptor, created on first use by executorFactory, so every event
     * for an executor lands in the same process.
     */
    private final Map<TestExecutorDescriptor, TraceEventFactory> executorFactories = new HashMap<>();
    /**
     * Async begin events still waiting for their end, keyed by path; the end reuses the stored id,
     * name and categories.
     */
    private final Map<Path, TraceEvent> pendingTransfers = new HashMap<>();
    private final FileStats workerJarStats = new FileStats();
    private final FileStats inputFileStats = new FileStats();
    private final FileStats outputFileStats = new FileStats();
    private final ExecutorCounts executorCounts = new ExecutorCounts();
    /**
     * Start events of tests that have a parent, kept so testFinished can end each test on the
     * thread id it started on.
     */
    private final Map<TestId, PartitionResultMessage> startedTests = new HashMap<>();

    /**
     * Empty until partitioning finishes. It is then used to add estimatedDurationMillis to test
     * begin events.
     */
    private ExecutionTimes historicalTimes = ExecutionTimes.empty();
    private long nextExecutorId = 2L;
    /**
     * Each new transfer path takes the next value, so concurrent async transfers get distinct ids.
     */
    private long nextTransferId = 1L;

    public TraceFileListener(Path file, ExecutionRequest request) {
        this.writer = new TraceEventWriter(file);
        // Runs in the constructor so the run-wide begin event comes before any callback event;
        // writeStatistics writes its end.
        recordSessionStart(request);
    }

    public void close() {
        // Only the first call writes statistics and closes the writer; later calls do nothing.
        if (this.closed.compareAndSet(false, true)) {
            writeStatistics();
            this.writer.close();
        }
    }

    private void recordSessionStart(ExecutionRequest request) {
        Instant instant = Instant.now();
        // Process 1 is named and sorted first, then the calling thread is named with its id and
        // given that id as its sort index.
        emit(defaultFactory.processNameEvent("testDistributionClient", instant));
        emit(defaultFactory.processSortIndexEvent(instant));
        emit(defaultFactory.threadNameEvent(currentThreadId(), "task/goal (tid " + currentThreadId() + ")", instant));
        emit(defaultFactory.threadSortIndexEvent(currentThreadId(), currentThreadId(), instant));
        // Opens the run-wide span on the calling thread. A null maxRemoteExecutors is written as
        // "n/a", and resources go through describeResources.
        emit(defaultFactory.beginEvent(currentThreadId(), request.getRequestIdentifier().getTask().getName(), instant)
            .argument("requirements", request.getRequirements().stream().map(BuildRequirement::asString).collect(Collectors.toList()))
            .argument("maxLocalExecutors", request.getMaxLocalExecutors())
            .argument("maxRemoteExecutors", request.getMaxRemoteExecutors() != null ? request.getMaxRemoteExecutors() : "n/a")
            .argument("retryConfig", request.getRetryConfig())
            .argument("processedResources", describeResources(request.getWorkspaceOptions().getProcessedResources())));
    }

    /**
     * Maps each resource name to its charset and absolute file paths. LinkedHashMap keeps input
     * order, and a repeated name replaces the earlier entry.
     */
    private static Map<String, Object> describeResources(List<WorkspaceOptions.ProcessedResource> processedResourceFiles) {
        Map<String, Object> result = new LinkedHashMap<>();
        processedResourceFiles.forEach(entry -> {
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("charset", entry.getCharset().name());
            attributes.put("files", entry.getFiles()
                .stream()
                .map(path -> path.toAbsolutePath().toString())
                .collect(Collectors.toList())
            );
            result.put(entry.getName(), attributes);
        });
        return result;
    }

    private void writeStatistics() {
        // Uses writeEvent directly because closed is already true here, so emit would drop it. It
        // ends the constructor's begin only when close runs on the same thread.
        writeEvent(defaultFactory.endEvent(currentThreadId(), Instant.now())
            .argument("assignedLocalExecutors", executorCounts.localCount())
            .argument("assignedRemoteExecutors", executorCounts.remoteCount())
            .argument("workerJarStats", workerJarStats.toSummary())
            .argument("inputFileStats", inputFileStats.toSummary())
            .argument("outputFileStats", outputFileStats.toSummary())
            .build()
        );
    }

    @Override
    public void testDiscoveryStarted(ClassSelectionEvent event) {
        emit(defaultFactory.beginEvent(currentThreadId(), "Test discovery", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void testDiscoveryFinished(SelectionEvent event) {
        // Success means no error. testCount is added only when the event carries test ids.
        ImmutableTraceEvent.Builder builder = defaultFactory.endEvent(currentThreadId(), event.getTimestamp())
            .argument("success", event.getError() == null);
        if (event.getTestIds() != null) {
            builder.argument("testCount", event.getTestIds().size());
        }
        emit(builder);
    }

    @Override
    public void testSelectionStarted(TestSelectionStarted event) {
        emit(defaultFactory.beginEvent(currentThreadId(), "Test selection", event.getInstant()).categories("selection"));
    }

    @Override
    public void testSelectionFinished(TestSelectionFinished event) {
        boolean success = event.getFailureType() == null;
        ImmutableTraceEvent.Builder builder = defaultFactory.endEvent(currentThreadId(), event.getInstant())
            .argument("success", success);
        // failureType is added only on failure. The selection figures are added only when a result
        // exists, with savings as a formatted duration.
        if (!success) {
            builder.argument("failureType", event.getFailureType().name());
        }
        TestSelectionResult result = event.getResult();
        if (result != null) {
            builder.argument("selected", result.getSelectedCount());
            builder.argument("notSelected", result.getNotSelectedCount());
            builder.argument("savings", Durations.format(result.getTotalDuration()));
        }
        emit(builder);
    }

    @Override
    public void executorDiscoveryStarted(ProgressEvent event) {
        emit(defaultFactory.beginEvent(currentThreadId(), "Executor discovery", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void executorDiscoveryFinished(ExecutorResultEvent event) {
        emit(defaultFactory.endEvent(currentThreadId(), event.getTimestamp())
            .argument("local", event.getResult().isLocal())
            .argument("remote", event.getResult().getRemote().map(Objects::toString).orElse("n/a")));
        // The partitioning span opens at the same timestamp as discovery ends;
        // testPartitioningFinished closes it.
        emit(defaultFactory.beginEvent(currentThreadId(), "Test partitioning", event.getTimestamp()).categories("discovery"));
    }

    @Override
    public void testPartitioningFinished(PartitioningEvent event) {
        // Must run before any remote executor starts, since recordExecutor requires this start
        // time for remote executors.
        executorCounts.setStartTime(event.getTimestamp());
        historicalTimes = event.getExecutionTimes();
        emit(defaultFactory.endEvent(currentThreadId(), event.getTimestamp())
            .categories("discovery")
            .argument("partitions", event.getPartitionCount())
            .argument("availableHistoricalExecutionTimes", historicalTimes.size()));
    }

    @Override
    public void executorStarted(TestExecutorDescriptor executor) {
        // Uses the current time rather than an event timestamp, so the executor's span and its
        // wait time are measured from this call.
        Instant instant = Instant.now();
        executorCounts.recordExecutor(executor, instant);
        TraceEventFactory factory = executorFactory(executor);
        String name = executor.getName();
        // For remote executors whose hostname differs from their name, the hostname is appended,
        // e.g. "agent (host-a)".
        if (executor.getType() == TestExecutorDescriptor.ExecutorType.REMOTE && !executor.getHostname().equals(name)) {
            name = String.format("%s (%s)", name, executor.getHostname());
        }
        emit(factory.processNameEvent(name, instant));
        emit(factory.processSortIndexEvent(instant));
        // Thread 0 of the executor's process carries all executor-level events: sessions,
        // partitions and output transfers.
        emit(factory.threadNameEvent(0L, name, instant));
        emit(factory.threadSortIndexEvent(0L, 0L, instant));
        emit(factory.beginEvent(0L, name, instant)
            .argument("id", executor.getId())
            .argument("hostname", executor.getHostname())
            .argument("type", executor.getType().name()));
    }

    @Override
    public void executorShutdown(TestExecutorDescriptor executor, String reason) {
        emit(executorFactory(executor).instantEvent(0L, "Agent shutdown", Instant.now()).argument("reason", reason));
    }

    @Override
    public void executorFinished(TestExecutorDescriptor executor) {
        ImmutableTraceEvent.Builder eventBuilder = executorFactory(executor).endEvent(0L, Instant.now());
        if (executor.getType() == TestExecutorDescriptor.ExecutorType.REMOTE) {
            // Present only for remote executors recorded by executorStarted; otherwise "n/a" is
            // written.
            Duration waitTime = executorCounts.remoteDurations.get(executor);
            eventBuilder.argument("waitTime", waitTime != null ? Durations.format(waitTime) : "n/a");
        }
        emit(eventBuilder);
    }

    @Override
    public void workerJarUploadStarted(FileTransferStarted event) {
        // Uploads are keyed by path alone, so the same jar path is tracked as one transfer
        // whatever the executor.
        this.workerJarStats.recordStart(FileStats.FileKey.of(event.getPath()), event.getInstant());
        beginFileTransfer(event, "Worker jar upload");
    }

    @Override
    public void workerJarUploadFinished(FileTransferFinished event) {
        this.workerJarStats.recordEnd(FileStats.FileKey.of(event.getPath()), event.getInstant(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void sessionStarted(SessionEvent event) {
        // Session events are drawn on the session's executor process, inside that executor's span
        // on thread 0.
        emit(sessionFactory(event.getSession()).beginEvent(0L, "Session #" + event.getSession().getSessionId(), event.getTimestamp()));
    }

    @Override
    public void sessionOpened(SessionEvent event) {
        emit(sessionFactory(event.getSession()).instantEvent(0L, "Session opened", event.getTimestamp()));
    }

    @Override
    public void sessionClosing(SessionEvent event) {
        emit(sessionFactory(event.getSession()).instantEvent(0L, "Session closing", event.getTimestamp()));
    }

    @Override
    public void sessionFinished(SessionEndEvent event) {
        emit(sessionFactory(event.getSession()).endEvent(0L, event.getTimestamp()).argument("outcome", event.getStatus()));
    }

    @Override
    public void partitionStarted(TestExecutionContext execution, PartitionStartedEvent event) {
        emit(executionFactory(execution).beginEvent(0L, "Partition #" + execution.getPartitionNumber(), event.getInstant())
            .argument("size", event.getTests().size())
            .argument("estimatedDurationMillis", event.getEstimatedDuration().toMillis())
            .argument("retryCount", event.getRetryCount()));
    }

    @Override
    public void partitionFinished(TestExecutionContext execution, ExecutionCompletion event) {
        // The partition outcome is written as text and also mapped to a color through toColor.
        emit(executionFactory(execution).endEvent(0L, event.getInstant()).argument("status", event.getResult().getOutcome()).color(toColor(event.getResult().getOutcome())));
    }

    @Override
    public void inputFileUploadStarted(FileTransferStarted event) {
        this.inputFileStats.recordStart(FileStats.FileKey.of(event.getPath()), event.getInstant());
        beginFileTransfer(event, "Input file upload");
    }

    @Override
    public void inputFileUploadFinished(FileTransferFinished event) {
        this.inputFileStats.recordEnd(FileStats.FileKey.of(event.getPath()), event.getInstant(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void outputFileTransferStarted(TestExecutorDescriptor executor, FileTransferStarted event) {
        // Output transfers are keyed by path and executor, so the same path from two executors is
        // timed separately.
        this.outputFileStats.recordStart(FileStats.FileKey.of(event.getPath(), executor), event.getInstant());
        emit(executorFactory(executor).beginEvent(0L, "Output file transfer", event.getInstant())
            .categories("file_transfer")
            .argument("path", event.getPath().toString()));
    }

    @Override
    public void outputFileTransferFinished(TestExecutorDescriptor executor, FileTransferFinished event) {
        this.outputFileStats.recordEnd(FileStats.FileKey.of(event.getPath(), executor), event.getInstant(), event.getBytes());
        emit(executorFactory(executor).endEvent(0L, event.getInstant()).argument("bytes", event.getBytes()));
    }

    @Override
    public void testStarted(TestExecutionContext execution, PartitionResultMessage event) {
        // Only tests with a parent get a begin event; root tests are just remembered so their
        // finish is skipped too.
        if (event.getTestInfo().getParentId() != null) {
            ImmutableTraceEvent.Builder builder = executionFactory(execution)
                .beginEvent(event.getThreadId(), event.getTestInfo().getTechnicalName(), event.getInstant())
                .categories("test")
                .argument("id", event.getTestId().getValue())
                .argument("parent", event.getTestInfo().getParentId().getValue())
                .argument("type", event.getTestInfo().getType())
                .argument("technicalName", event.getTestInfo().getTechnicalName())
                .argument("displayName", event.getTestInfo().getDisplayName());
            // Adds an estimate only when historical times contain this test id.
            this.historicalTimes.find(event.getTestId())
                .map(Duration::toMillis)
                .ifPresent(millis -> builder.argument("estimatedDurationMillis", millis));
            emit(builder);
            startedTests.put(event.getTestId(), event);
        } else {
            pendingTestIds.add(event.getTestId());
        }
    }

    @Override
    public void testFinished(TestExecutionContext execution, PartitionMessage event) {
        // remove returns true for a root test, which ends here. Any other test needs a stored
        // start, and a finish with no stored start goes to Preconditions.checkNotNull with a
        // message naming the event.
        if (!pendingTestIds.remove(event.getTestId())) {
            SkipReason.Status status = event.getTestResult().getStatus();
            PartitionResultMessage startedEvent = startedTests.remove(event.getTestId());
            Preconditions.checkNotNull(startedEvent, () -> "Received TestExecutionFinished without corresponding TestExecutionStarted event. " + event);
            // Ends on the start event's thread id, not the finish event's, so the begin and end
            // share a thread.
            emit(executionFactory(execution).endEvent(startedEvent.getThreadId(), event.getInstant()).argument("status", status).color(toColor(status)));
        }
    }

    private void beginFileTransfer(FileTransferStarted event, String name) {
        // The id counter advances only when the path has no pending begin. A pending one is reused
        // and emitted again.
        emitIfOpen(pendingTransfers.computeIfAbsent(event.getPath(), path -> defaultFactory.beginAsyncEvent(nextTransferId++, name, event.getInstant())
            .categories("file_transfer")
            .argument("path", event.getPath().toString())
            .build()));
    }

    private void endFileTransfer(FileTransferFinished event) {
        // A begin for this path must be pending. Its id, name and categories are copied so the
        // async end matches it.
        TraceEvent beginEvent = this.pendingTransfers.remove(event.getPath());
        emit(defaultFactory.endAsyncEvent(Objects.requireNonNull(beginEvent.getId()), event.getInstant())
            .name(beginEvent.getName())
            .categories(beginEvent.getCategories())
            .argument("bytes", event.getBytes()));
    }

    private TraceEventFactory executionFactory(TestExecutionContext execution) {
        return executorFactory(execution.getExecutor());
    }

    private TraceEventFactory sessionFactory(TestSessionDescriptor session) {
        return executorFactory(session.getTestExecutorDescriptor());
    }

    private TraceEventFactory executorFactory(TestExecutorDescriptor executor) {
        // Ids follow first-seen order, e.g. the first executor gets 2 and the next 3.
        return executorFactories.computeIfAbsent(executor, key -> new TraceEventFactory(nextExecutorId++));
    }

    private void emit(ImmutableTraceEvent.Builder traceEvent) {
        this.emitIfOpen(traceEvent.build());
    }

    private void emitIfOpen(TraceEvent traceEvent) {
        if (!this.closed.get()) {
            writeEvent(traceEvent);
        }
    }

    private void writeEvent(TraceEvent traceEvent) {
        this.writer.write(traceEvent);
    }

    private static long currentThreadId() {
        // Thread.getId of the caller, so client-side spans sit on whatever thread delivers the
        // callback.
        return Thread.currentThread().getId();
    }

    private static TraceEvent.Color toColor(SkipReason.Status status) {
        // SUCCESSFUL maps to good, FAILED to bad, and every other status to grey.
        switch (status) {
            case SUCCESSFUL:
                return TraceEvent.Color.GOOD;
            case FAILED:
                return TraceEvent.Color.BAD;
            default:
                return TraceEvent.Color.GREY;
        }
    }

    private static TraceEvent.Color toColor(ExecutionCompletion.PartitionResult.Outcome type) {
        // PASSED and NOT_PASSED both map to good, FAILURE and ERROR to bad, and anything else to
        // grey.
        switch (type) {
            case PASSED:
            case NOT_PASSED:
                return TraceEvent.Color.GOOD;
            case FAILURE:
            case ERROR:
                return TraceEvent.Color.BAD;
            default:
                return TraceEvent.Color.GREY;
        }
    }

    /**
     * Totals for one kind of transfer. The start time of each open transfer is held by key until
     * recordEnd consumes it.
     */
    static class FileStats {

        private final Map<FileKey, Instant> startTimes = new HashMap<>();
        private int count;
        private long totalBytes;
        private Duration totalTime = Duration.ZERO;

        private void recordStart(FileKey key, Instant instant) {
            this.startTimes.put(key, instant);
        }

        /**
         * Each end needs a recorded start for the same key, which is removed so the key can be
         * reused. Overlapping transfers add up, e.g. 2 s and 3 s transfers of 10 and 20 bytes give
         * count 2, bytes 30, time 5 s.
         */
        private void recordEnd(FileKey key, Instant instant, long sizeInBytes) {
            this.count += 1;
            this.totalBytes += sizeInBytes;
            this.totalTime = this.totalTime.plus(Duration.between(this.startTimes.remove(key), instant));
        }

        /**
         * LinkedHashMap keeps the order count, bytes, time in the written arguments.
         */
        private Map<String, Object> toSummary() {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", count);
            result.put("bytes", totalBytes);
            result.put("time", Durations.format(this.totalTime));
            return result;
        }

        /**
         * Value key comparing path and descriptor, so equal paths match only when their
         * descriptors are also equal.
         */
        @Value.Immutable
        @SerializationFriendlyHiddenImmutables
        interface FileKey {
            @Value.Parameter
            Path getPath();

            @Value.Parameter
            @Nullable
            TestExecutorDescriptor getDescriptor();

            static FileKey of(Path path) {
                return of(path, null);
            }

            static FileKey of(Path path, @Nullable TestExecutorDescriptor descriptor) {
                return ImmutableFileKey.of(path, descriptor);
            }
        }

    }

    /**
     * Executor totals for the final statistics, plus each remote executor's wait from the end of
     * partitioning to its start.
     */
    private static class ExecutorCounts {

        /**
         * A set, so an executor started twice is counted once.
         */
        private final Set<TestExecutorDescriptor> executors = new HashSet<>();
        private final Map<TestExecutorDescriptor, Duration> remoteDurations = new HashMap<>();
        @Nullable
        private Instant startTime;

        private void setStartTime(Instant instant) {
            this.startTime = instant;
        }

        private void recordExecutor(TestExecutorDescriptor executor, Instant instant) {
            executors.add(executor);
            if (executor.getType().equals(TestExecutorDescriptor.ExecutorType.REMOTE)) {
                // Wait time is the start instant minus the partitioning end, e.g. partitioning
                // ending at t=10 s and a start at t=14 s gives 4 s.
                this.remoteDurations.put(executor, Duration.between(Objects.requireNonNull(startTime), instant));
            }
        }

        private long localCount() {
            return countOfType(TestExecutorDescriptor.ExecutorType.LOCAL);
        }

        private long remoteCount() {
            return countOfType(TestExecutorDescriptor.ExecutorType.REMOTE);
        }

        private long countOfType(TestExecutorDescriptor.ExecutorType executorType) {
            // Counts distinct recorded executors whose type equals the given one.
            return executors.stream().map(TestExecutorDescriptor::getType).filter(Predicate.isEqual(executorType)).count();
        }

    }

}
