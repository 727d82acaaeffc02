/*
 * Listens to a distributed test run and records it as a trace file of timed events, one lane per
 * thread id. Lane 0 holds the run's lifecycle: request, discovery, partitioning and summary. Each
 * executor gets its own lane, shared by its sessions, partitions, tests and output transfers.
 * Callbacks build events through EventFactory and pass them to JsonTraceFileWriter via emit, which
 * drops anything after close. Begin and end events must pair up per lane, so the reporter tracks
 * open uploads, root tests and executor lane ids in maps. Counters and ExecutorStats gather totals
 * that close writes as the end of the request event opened in the constructor.
 */
package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.enterprise.common.time.DurationFormatter;
import com.torronix.enterprise.immutables.annotations.SerializationFriendlyHiddenImmutables;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.listener.EventListener;
import com.torronix.enterprise.testdistribution.client.execution.Agent;
import com.torronix.enterprise.testdistribution.client.execution.Session2;
import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorsMatched;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.ProcessedResource;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.executor.event.FileChunkEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testdistribution.client.model.ClassSelection;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeRecord;
import com.torronix.enterprise.testdistribution.client.model.PartitionPlan;
import com.torronix.enterprise.testdistribution.client.model.SessionEvent;
import com.torronix.enterprise.testdistribution.client.model.SessionResult;
import com.torronix.enterprise.testdistribution.client.model.TestRunResult;
import com.torronix.enterprise.testdistribution.client.trace.TraceEvent.TraceEventBuilder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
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

import org.immutables.value.Value;

public class TraceReporter extends EventListener {

    /**
     * Makes close run its work once, and tells emit to drop every event after that.
     */
    private final AtomicBoolean closed = new AtomicBoolean();

    /**
     * Ids of tests started without a parent. No begin event is written for them, and
     * onTestFinished uses this set to skip their end event so begins and ends on a lane stay
     * paired.
     */
    private final Set<TestId> pendingTestIds = new HashSet<>();

    private final JsonTraceFileWriter writer;
    private final EventFactory eventFactory;

    // Thread id 0 is used for lifecycle events
    public TraceReporter(Path file, @Nullable Long pid, ExecutionRequest request) {
        this.eventFactory = new EventFactory(pid);
        this.writer = new JsonTraceFileWriter(file);
        // This begin event opens lane 0 and stays open until writeSummary ends it during close.
        writeRequestInfo(request);
    }

    public void close() {
        // compareAndSet lets only the first caller, across threads, write the summary and close
        // the writer; later calls do nothing.
        if (closed.compareAndSet(false, true)) {
            // Runs after closed is already true, which is why writeSummary calls write directly
            // instead of emit.
            writeSummary();
            writer.close();
        }
    }

    private void writeRequestInfo(ExecutionRequest request) {
        Instant instant = Instant.now();
        int threadId = 0;
        emit(eventFactory.threadNameMetadata(threadId, "task/goal", instant));
        // Using the id itself as the sort index keeps lane 0 first and executor lanes in id order.
        emit(eventFactory.threadSortIndexMetadata(threadId, threadId, instant));

        // The begin is named by the subscription id; a missing remote executor limit is written as
        // the string n/a.
        emit(eventFactory
            .beginThreadEvent(threadId, request.getSubscriptionId().getValue(), instant)
            .addArgument("requirements", request.getRequirements().stream().map(BuildRequirement::getValue).collect(Collectors.toList()))
            .addArgument("maxLocalExecutors", request.getMaxLocalExecutors())
            .addArgument("maxRemoteExecutors", request.getMaxRemoteExecutors() != null ? request.getMaxRemoteExecutors() : "n/a")
            .addArgument("retryConfig", request.getRetryConfig())
            .addArgument("processedResources", resourceAttributes(request.getWorkspaceOptions().processedResources()))
        );
    }

    private static Map<String, Object> resourceAttributes(List<ProcessedResource> processedResourceFiles) {
        // Keyed by resource name in input order; a later resource with the same name replaces the
        // earlier entry. Each value holds the charset name and the absolute paths of that
        // resource's files.
        Map<String, Object> result = new LinkedHashMap<>();
        processedResourceFiles.forEach(entry -> {
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("charset", entry.charset().name());
            attributes.put("files", entry.paths().stream().map(path -> path.toAbsolutePath().toString()).collect(Collectors.toList()));
            result.put(entry.name(), attributes);
        });
        return result;
    }

    private void writeSummary() {
        // Executor counts are of distinct agents recorded by onExecutorStarted; each file summary
        // gives count, bytes and formatted total time.
        write(eventFactory
            .endThreadEvent(0, Instant.now())
            .addArgument("assignedLocalExecutors", executorTimes.localExecutorCount())
            .addArgument("assignedRemoteExecutors", executorTimes.remoteExecutorCount())
            .addArgument("workerJarStats", workerJarStats.toSummary())
            .addArgument("inputFileStats", inputFileStats.toSummary())
            .addArgument("outputFileStats", outputFileStats.toSummary())
            .build()
        );
    }

    @Override
    public void onTestDiscoveryStarted(ClassSelection event) {
        emit(eventFactory
            .beginThreadEvent(0, "Test discovery", event.getTimestamp())
            .setCategories("discovery")
        );
    }

    @Override
    public void onTestDiscoveryFinished(TestRunResult event) {
        // Ends the discovery begin from onTestDiscoveryStarted. success is true when no error was
        // reported, and testCount is added only when test ids are present.
        TraceEventBuilder builder = eventFactory
            .endThreadEvent(0, event.getTimestamp())
            .addArgument("success", event.getError() == null);
        if (event.getTestIds() != null) {
            builder.addArgument("testCount", event.getTestIds().size());
        }
        emit(builder);

        // Executor discovery begins at the same timestamp and is ended by onPartitioningStarted.
        emit(eventFactory
            .beginThreadEvent(0, "Executor discovery", event.getTimestamp())
            .setCategories("discovery")
        );
    }

    @Override
    public void onPartitioningStarted(TestExecutorsMatched event) {
        // Ends executor discovery; remote is written as n/a when the optional answer about remote
        // executors is empty.
        emit(eventFactory
            .endThreadEvent(0, event.instant())
            .addArgument("local", event.hasMatchingLocalExecutors())
            .addArgument("remote", event.hasMatchingRemoteExecutors().map(Objects::toString).orElse("n/a"))
        );

        emit(eventFactory
            .beginThreadEvent(0, "Test partitioning", event.instant())
            .setCategories("discovery")
        );
    }

    @Override
    public void onPartitioningFinished(PartitionPlan event) {
        // Remote wait times are measured from this timestamp, so it must be set before any remote
        // executor starts, or recordExecutor's requireNonNull throws.
        executorTimes.setPartitioningStart(event.getTimestamp());

        // Kept for onTestStarted, which looks up each test's historical duration here.
        executionHistory = event.getHistoricalExecutionTimes();

        emit(eventFactory
            .endThreadEvent(0, event.getTimestamp())
            .setCategories("discovery")
            .addArgument("partitions", event.getPartitionCount())
            .addArgument("availableHistoricalExecutionTimes", executionHistory.size())
        );
    }

    @Override
    public void onExecutorStarted(Agent executor) {
        Instant instant = Instant.now();

        executorTimes.recordExecutor(executor, instant);

        // The first lookup for an agent assigns its lane id. That lookup may come from a session
        // or test callback, so lane order follows first appearance.
        long threadId = executorThreadId(executor);

        String name = executor.getName();
        // A remote executor whose hostname differs from its name is shown as, for example, agent-1
        // (host-a); local executors keep the plain name.
        if (executor.getType() == Agent.ExecutorType.REMOTE && !executor.getHostname().equals(name)) {
            name += String.format(" (%s)", executor.getHostname());
        }

        emit(eventFactory.threadNameMetadata(threadId, name, instant));
        emit(eventFactory.threadSortIndexMetadata(threadId, threadId, instant));

        emit(eventFactory
            .beginThreadEvent(threadId, name, instant)
            .addArgument("id", executor.getId())
            .addArgument("hostname", executor.getHostname())
            .addArgument("type", executor.getType().name())
        );
    }

    @Override
    public void onExecutorShutdown(Agent executor, String reason) {
        emit(eventFactory
                .instantThreadEvent(executorThreadId(executor), "Agent shutdown", Instant.now())
                .addArgument("reason", reason));
    }

    @Override
    public void onExecutorFinished(Agent executor) {
        TraceEventBuilder eventBuilder = eventFactory.endThreadEvent(executorThreadId(executor), Instant.now());
        // Only remote executors report waitTime, the formatted time from the partition plan to
        // their start, or n/a when none was recorded.
        if (executor.getType() == Agent.ExecutorType.REMOTE) {
            Duration waitTime = executorTimes.remoteDurations.get(executor);
            eventBuilder.addArgument("waitTime", waitTime != null ? DurationFormatter.format(waitTime) : "n/a");
        }
        emit(eventBuilder);
    }

    @Override
    public void onWorkerJarUploadStarted(FileTransferStarted event) {
        // Upload stats are keyed by path alone, so the finish event must carry the same path for
        // its start time to be found.
        workerJarStats.begin(Counters.FileKey.forPath(event.getPath()), event.getTimestamp());
        beginFileTransfer(event, "Worker jar upload");
    }

    @Override
    public void onWorkerJarUploadFinished(FileChunkEvent event) {
        workerJarStats.end(Counters.FileKey.forPath(event.getPath()), event.getTimestamp(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void onSessionStarted(SessionEvent event) {
        // Sessions use their agent's lane, so session events nest inside that executor's begin and
        // end.
        emit(eventFactory.beginThreadEvent(sessionThreadId(event.getSession()), "Session #" + event.getSession().getNumber(), event.getTimestamp()));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        emit(eventFactory.instantThreadEvent(sessionThreadId(event.getSession()), "Session opened", event.getTimestamp()));
    }

    @Override
    public void onSessionClosing(SessionEvent event) {
        emit(eventFactory.instantThreadEvent(sessionThreadId(event.getSession()), "Session closing", event.getTimestamp()));
    }

    @Override
    public void onSessionFinished(SessionResult event) {
        emit(eventFactory
            .endThreadEvent(sessionThreadId(event.getSession()), event.getTimestamp())
            .addArgument("outcome", event.getStatus())
        );
    }

    @Override
    public void onPartitionStarted(TestExecution execution, ExecutorEstimate event) {
        // Partitions also sit on their agent's lane; size is the number of test ids, and the
        // estimate is written in milliseconds.
        emit(eventFactory
            .beginThreadEvent(executionThreadId(execution), "Partition #" + execution.getPartitionNumber(), event.getTimestamp())
            .addArgument("size", event.getTestIds().size())
            .addArgument("estimatedDurationMillis", event.getEstimatedDuration().toMillis())
        );
    }

    @Override
    public void onPartitionFinished(TestExecution execution, ExecutionEvent2 event) {
        // The outcome kind serves both as the status argument and, through colorForVerdict, as the
        // event color.
        emit(eventFactory
            .endThreadEvent(executionThreadId(execution), event.getTimestamp())
            .addArgument("status", event.getOutcome().getKind())
            .setColor(colorForVerdict(event.getOutcome().getKind()))
        );
    }

    @Override
    public void onInputFileUploadStarted(FileTransferStarted event) {
        inputFileStats.begin(Counters.FileKey.forPath(event.getPath()), event.getTimestamp());
        beginFileTransfer(event, "Input file upload");
    }

    @Override
    public void onInputFileUploadFinished(FileChunkEvent event) {
        inputFileStats.end(Counters.FileKey.forPath(event.getPath()), event.getTimestamp(), event.getBytes());
        endFileTransfer(event);
    }

    @Override
    public void onOutputFileTransferStarted(Agent executor, FileTransferStarted event) {
        // Output transfers are keyed by path and executor, so the same path fetched from two
        // executors is timed separately.
        outputFileStats.begin(Counters.FileKey.forPathAndExecutor(event.getPath(), executor), event.getTimestamp());

        // Unlike uploads, output transfers are begin and end events on the executor's lane, not
        // async events.
        emit(eventFactory
            .beginThreadEvent(executorThreadId(executor), "Output file transfer", event.getTimestamp())
            .setCategories("file_transfer")
            .addArgument("path", event.getPath().toString())
        );
    }

    @Override
    public void onOutputFileTransferFinished(Agent executor, FileChunkEvent event) {
        outputFileStats.end(Counters.FileKey.forPathAndExecutor(event.getPath(), executor), event.getTimestamp(), event.getBytes());

        emit(eventFactory
            .endThreadEvent(executorThreadId(executor), event.getTimestamp())
            .addArgument("bytes", event.getBytes())
        );
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        // Only tests with a parent get a begin event; a root test is remembered as pending
        // instead.
        if (event.getTestInfo().getParentId() != null) {
            TraceEventBuilder builder = eventFactory
                .beginThreadEvent(executionThreadId(execution), event.getTestInfo().getTechnicalName(), event.getInstant())
                .setCategories("test")
                .addArgument("id", event.getTestId().getValue())
                .addArgument("parent", event.getTestInfo().getParentId().getValue())
                .addArgument("type", event.getTestInfo().getType())
                .addArgument("technicalName", event.getTestInfo().getTechnicalName())
                .addArgument("displayName", event.getTestInfo().getDisplayName());
            // The estimate is added only when the partition plan's history holds a duration for
            // this test id.
            executionHistory.getDuration(event.getTestId()).ifPresent(millis ->
                builder.addArgument("estimatedDurationMillis", millis)
            );
            emit(builder);
        } else {
            pendingTestIds.add(event.getTestId());
        }
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        // remove returns true for a pending root test, which had no begin event, so no end is
        // written; any other test ends the lane's open begin.
        if (!pendingTestIds.remove(event.getTestId())) {
            TestResult2.TestStatus status = event.getTestResult().getStatus();
            emit(eventFactory.endThreadEvent(executionThreadId(execution), event.getInstant())
                .addArgument("status", status)
                .setColor(colorForStatus(status))
            );
        }
    }

    /**
     * Begin events of uploads in progress, keyed by path; endFileTransfer reads the id, name and
     * categories back from here.
     */
    private final Map<Path, TraceEvent> openTransfers = new HashMap<>();

    private void beginFileTransfer(FileTransferStarted event, String name) {
        // computeIfAbsent takes a new async id only for a path that is not open. If the path is
        // already open, the stored begin event is emitted again with its existing id.
        emit(openTransfers.computeIfAbsent(event.getPath(), path ->
            eventFactory
                .beginAsyncEvent(nextAsyncId++, name, event.getTimestamp())
                .setCategories("file_transfer")
                .addArgument("path", event.getPath().toString())
                .build()
        ));
    }

    private void endFileTransfer(FileChunkEvent event) {
        // A finish needs an earlier begin for the same path, since that begin event supplies the
        // async id.
        TraceEvent beginEvent = openTransfers.remove(event.getPath());
        // Copying the name and category from the begin event makes the end match it; e.g. a begin
        // with id 3 named Worker jar upload ends with id 3 and the same name.
        emit(eventFactory
            .endAsyncEvent(Objects.requireNonNull(beginEvent.getId()), event.getTimestamp())
            .setName(beginEvent.getName())
            .setCategories(beginEvent.getCategories())
            .addArgument("bytes", event.getBytes())
        );
    }

    /**
     * Lane id per executor, assigned once and reused by session, partition, test and transfer
     * events.
     */
    private final Map<Agent, Long> executorThreadIds = new HashMap<>();

    private long executionThreadId(TestExecution execution) {
        return executorThreadId(execution.getAgent());
    }

    private long sessionThreadId(Session2 session) {
        return executorThreadId(session.getAgent());
    }

    private long executorThreadId(Agent executor) {
        // Distinct agents get ids 1, 2, 3 and so on in order of their first lookup; a later lookup
        // returns the stored id.
        return executorThreadIds.computeIfAbsent(executor, key -> nextThreadId++);
    }

    // Executor thread ids start at 1, as 0 is used for lifecycle events
    private long nextThreadId = 1;

    /**
     * Async ids for upload events, starting at 1 and shared by worker jar and input file uploads.
     */
    private long nextAsyncId = 1;

    private void emit(TraceEventBuilder traceEvent) {
        emit(traceEvent.build());
    }

    private void emit(TraceEvent traceEvent) {
        // Events arriving after close are dropped, so nothing is queued to a closed writer.
        if (!closed.get()) {
            write(traceEvent);
        }
    }

    private void write(TraceEvent traceEvent) {
        writer.enqueue(traceEvent);
    }

    /**
     * Only SUCCESSFUL maps to good and only FAILED to bad; any other status is grey.
     */
    private static TraceEvent.Color colorForStatus(TestResult2.TestStatus status) {
        switch (status) {
            case SUCCESSFUL:
                return TraceEvent.Color.GOOD;
            case FAILED:
                return TraceEvent.Color.BAD;
            default:
                return TraceEvent.Color.GREY;
        }
    }

    /**
     * PASSED and NOT_PASSED both map to good, FAILURE and ERROR to bad, and any other kind to
     * grey.
     */
    private static TraceEvent.Color colorForVerdict(ExecutionEvent2.TestOutcome.OutcomeKind type) {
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
     * Separate totals for worker jar uploads, input uploads and output transfers, each reported
     * under its own key in the summary.
     */
    private final Counters workerJarStats = new Counters();
    private final Counters inputFileStats = new Counters();
    private final Counters outputFileStats = new Counters();

    /**
     * Starts empty so onTestStarted can query it before partitioning finishes;
     * onPartitioningFinished replaces it with the plan's record.
     */
    private HistoricalExecutionTimeRecord executionHistory = HistoricalExecutionTimeRecord.empty();

    /**
     * Totals for one kind of file transfer: start times of open transfers, plus count, bytes and
     * summed duration of finished ones.
     */
    static class Counters {
        @Value.Immutable
        @SerializationFriendlyHiddenImmutables
        interface FileKey {
            static FileKey forPath(Path path) {
                return forPathAndExecutor(path, null);
            }

            /**
             * The executor is null for uploads, so upload keys differ only by path.
             */
            static FileKey forPathAndExecutor(Path path, @Nullable Agent descriptor) {
                return FileTransferKey.of(path, descriptor);
            }
        }
        /**
         * A second begin with an equal key before its end replaces the earlier start time.
         */
        private final Map<FileKey, Instant> startTimes = new HashMap<>();
        private int count;
        private long totalBytes;
        private Duration totalDuration = Duration.ZERO;

        private void begin(FileKey key, Instant instant) {
            startTimes.put(key, instant);
        }

        /**
         * Needs an earlier begin with an equal key, because the removed start time is where the
         * duration starts. E.g. transfers of 100 bytes in 2 s and 300 bytes in 3 s give count 2,
         * bytes 400, time 5 s.
         */
        private void end(FileKey key, Instant instant, long sizeInBytes) {
            count++;
            totalBytes += sizeInBytes;
            totalDuration = totalDuration.plus(Duration.between(startTimes.remove(key), instant));
        }

        private Map<String, Object> toSummary() {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", count);
            result.put("bytes", totalBytes);
            // Count and bytes stay numbers; only the time is turned into text, by
            // DurationFormatter.
            result.put("time", DurationFormatter.format(totalDuration));
            return result;
        }
    }

    private final ExecutorStats executorTimes = new ExecutorStats();

    private static class ExecutorStats {
        /**
         * A set, so an executor reported as started twice is still counted once.
         */
        private final Set<Agent> executors = new HashSet<>();
        /**
         * Wait from the partition plan's timestamp to the executor's start, recorded only for
         * remote executors.
         */
        private final Map<Agent, Duration> remoteDurations = new HashMap<>();
        @Nullable
        private Instant partitioningStart;

        private void setPartitioningStart(Instant instant) {
            this.partitioningStart = instant;
        }

        private void recordExecutor(Agent executor, Instant instant) {
            executors.add(executor);

            if (executor.getType().equals(Agent.ExecutorType.REMOTE)) {
                // E.g. a plan at 12:00:00 and a remote start at 12:00:07 record 7 seconds; a plan
                // timestamp later than the start gives a negative duration.
                remoteDurations.put(executor, Duration.between(Objects.requireNonNull(partitioningStart), instant));
            }
        }

        private long localExecutorCount() {
            return countExecutors(Agent.ExecutorType.LOCAL);
        }

        private long remoteExecutorCount() {
            return countExecutors(Agent.ExecutorType.REMOTE);
        }

        /**
         * Counts the distinct recorded agents whose type equals the given one.
         */
        private long countExecutors(Agent.ExecutorType executorType) {
            return executors.stream()
                .map(Agent::getType)
                .filter(Predicate.isEqual(executorType))
                .count();
        }
    }
}
