/*
 * Turns the test-run callbacks into begin and end trace events and passes each one through a
 * TraceWriter. TraceEventFactory stamps every event with the time and the process id. Discovery,
 * executor estimation and partitioning share lane 0 and follow one another: each end event is
 * followed by the next phase's begin event at the same instant. Each executor descriptor gets its
 * own lane, starting at 1, for file transfers, partitions and tests. onPartitionsPlanned must run
 * before any test with a parent starts, because test starts read the stored execution-time
 * history.
 */
package com.torronix.enterprise.testdistribution.obfuscated.tracing;

import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryFinishedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.DiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.ExecutorEstimateEvent;
import com.torronix.enterprise.testdistribution.client.launcher.HistoricalExecutionTimeRecord;
import com.torronix.enterprise.testdistribution.client.launcher.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult2;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class ChromeTraceListener implements TestEventListener {

    /**
     * Holds the ids of tests that started without a parent id; no begin event was written for
     * them, so their completion must not write an end event either, or the begin/end pairs on the
     * lane would no longer match.
     */
    private final Set<TestId> pendingTestIds = new HashSet<>();
    private final TraceWriter traceWriter;
    private final TraceEventFactory factory;
    /**
     * Lane ids are keyed by descriptor equality, so two descriptors that are equal share one lane.
     */
    private final Map<TestExecutorDescriptor, Long> threadIds = new HashMap<>();
    /**
     * Stays null until onPartitionsPlanned stores it; test starts with a parent call findDuration
     * on it.
     */
    private HistoricalExecutionTimeRecord estimation;
    /**
     * Starts at 1, so executor lanes never share lane 0 with the discovery phases.
     */
    private long nextThreadId = 1;

    /**
     * A null pid becomes -1 inside the factory; the trace file is opened and its opening bracket
     * written here, so construction throws UncheckedIOException if the file cannot be opened.
     */
    public ChromeTraceListener(Path file, @Nullable Long pid) {
        factory = new TraceEventFactory(pid);
        traceWriter = new TraceWriter(file);
    }

    /**
     * Writes the closing bracket; no callback should write an event after this.
     */
    public void close() {
        traceWriter.close();
    }

    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        writeEvent(
            factory.beginEvent(0, "Test discovery", event.getInstant()).categories("discovery")
        );
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        // success is true only when the event carries no failure; testCount is added only when a
        // discovery result is present.
        ImmutableTraceEvent.Builder builder = factory.endEvent(0, event.getInstant())
            .argument("success", event.getFailure() == null);
        if (event.getDiscoveryResult() != null) {
            builder.argument("testCount", event.getDiscoveryResult().getTestIds().size());
        }
        writeEvent(builder);
        // Begins the estimation phase at the same instant discovery ended, so the two spans on
        // lane 0 touch with no gap.
        writeEvent(
            factory.beginEvent(0, "Executor estimation", event.getInstant()).categories("discovery")
        );
    }

    @Override
    public void onExecutorsEstimated(ExecutorEstimateEvent event) {
        writeEvent(
            factory.endEvent(0, event.getInstant())
                .argument("local", event.getLocalExecutorCount())
                .argument("remote", event.getRemoteExecutorCount())
        );
        writeEvent(
            factory.beginEvent(0, "Test partitioning", event.getInstant()).categories("discovery")
        );
    }

    @Override
    public void onPartitionsPlanned(PartitionsPlannedEvent event) {
        // Kept for the estimatedDurationMillis argument added later when child tests start.
        estimation = event.getHistoricalExecutionTimeRecord();
        writeEvent(
            factory.endEvent(0, event.getInstant())
                .categories("discovery")
                .argument("partitions", event.getPartitionCount())
                .argument("availableHistoricalExecutionTimes", estimation.size())
        );
    }

    @Override
    public void onWorkerJarTransferStarted(TestExecutorDescriptor executor, FileTransferStarted event) {
        // Transfers go on the executor's own lane; the matching finished callback closes the span
        // on that same lane.
        writeEvent(
            factory.beginEvent(executorThreadId(executor), "Worker jar transfer", event.getInstant())
                .categories("file_transfer")
        );
    }

    @Override
    public void onWorkerJarTransferFinished(TestExecutorDescriptor executor, FileTransferFinished event) {
        writeEvent(
            factory.endEvent(executorThreadId(executor), event.getInstant())
                .argument("bytes", event.getSizeInBytes())
        );
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionStarted event) {
        // Opens the partition span on its executor's lane; the test spans written later on that
        // lane nest inside it until onEvent(TestPartitionFinished) writes the end.
        writeEvent(
            factory.beginEvent(executionThreadId(execution), "Partition #" + execution.getPartitionNumber(), event.getInstant())
                .argument("executor", execution.getTestExecutorDescriptor().toString())
                .argument("estimatedDurationMillis", event.getEstimatedDuration().toMillis())
        );
    }

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
        writeEvent(factory.endEvent(executionThreadId(execution), event.getInstant()));
    }

    @Override
    public void onInputFileTransferStarted(TestExecutorDescriptor executor, FileTransferStarted event) {
        writeEvent(
            factory.beginEvent(executorThreadId(executor), "Input file transfer", event.getInstant())
                .categories("file_transfer")
                .argument("path", event.getPath().toString())
        );
    }

    @Override
    public void onInputFileTransferFinished(TestExecutorDescriptor executor, FileTransferFinished event) {
        writeEvent(
            factory.endEvent(executorThreadId(executor), event.getInstant())
                .argument("bytes", event.getSizeInBytes())
        );
    }

    @Override
    public void onOutputFileTransferStarted(TestExecutorDescriptor executor, FileTransferStarted event) {
        writeEvent(
            factory.beginEvent(executorThreadId(executor), "Output file transfer", event.getInstant())
                .categories("file_transfer")
                .argument("path", event.getPath().toString())
        );
    }

    @Override
    public void onOutputFileTransferFinished(TestExecutorDescriptor executor, FileTransferFinished event) {
        writeEvent(
            factory.endEvent(executorThreadId(executor), event.getInstant())
                .argument("bytes", event.getSizeInBytes())
        );
    }

    @Override
    public void onEvent(PartitionExecution execution, TestStarted event) {
        // Only tests with a parent get a begin event; a root test is remembered in pendingTestIds
        // instead.
        if (event.getTestInfo().getParentId() != null) {
            ImmutableTraceEvent.Builder builder = factory.beginEvent(executionThreadId(execution), "Test " + event.getTestInfo().getTechnicalName(), event.getInstant())
                .categories("test")
                .argument("id", event.getTestId().getValue())
                .argument("parent", event.getTestInfo().getParentId().getValue())
                .argument("type", event.getTestInfo().getType())
                .argument("technicalName", event.getTestInfo().getTechnicalName())
                .argument("displayName", event.getTestInfo().getDisplayName());
            // The estimate argument is added only when the history holds a duration for this test
            // id.
            estimation.findDuration(event.getTestId())
                .ifPresent(it -> builder.argument("estimatedDurationMillis", it.toMillis()));
            writeEvent(builder);
        } else {
            pendingTestIds.add(event.getTestId());
        }
    }

    @Override
    public void onEvent(PartitionExecution execution, TestCompletedMessage event) {
        // remove returns true only for a pending root test, which is dropped here with no end
        // event; for example, a root test R and its child C give one begin and one end event, both
        // for C.
        if (!pendingTestIds.remove(event.getTestId())) {
            // The same status is written as an argument and mapped to a color.
            TestResult2.Status status = event.getTestResult().getStatus();
            writeEvent(
                factory.endEvent(executionThreadId(execution), event.getInstant())
                    .argument("status", event.getTestResult().getStatus())
                    .color(toColor(status))
            );
        }
    }

    private long executionThreadId(PartitionExecution execution) {
        return executorThreadId(execution.getTestExecutorDescriptor());
    }

    private long executorThreadId(TestExecutorDescriptor executor) {
        // The first call for a descriptor stores and returns the current counter and then
        // increments it; for example, executors A, B, A get lanes 1, 2, 1.
        return threadIds.computeIfAbsent(executor, key -> nextThreadId++);
    }

    private void writeEvent(ImmutableTraceEvent.Builder traceEvent) {
        // build throws IllegalStateException if a required field is unset; the factory sets
        // timestamp, pid and thread id, and beginEvent or endEvent sets the phase.
        traceWriter.write(traceEvent.build());
    }

    private static TraceEvent.Color toColor(TestResult2.Status status) {
        // SUCCESSFUL maps to GOOD and FAILED to BAD; any other status maps to GREY.
        switch (status) {
        case SUCCESSFUL:
            return TraceEvent.Color.GOOD;
        case FAILED:
            return TraceEvent.Color.BAD;
        default:
            return TraceEvent.Color.GREY;
        }
    }
}
