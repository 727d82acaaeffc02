/*
 * Keeps per-test-task state for test distribution and turns the calls it receives into build
 * events sent to the event sink. State for each task lives in a TestListenerHub, kept in a map by
 * task key: recordTestStarted creates it (recordTestCounts also reaches it), and
 * recordTestStarting flushes and removes it. Calls that arrive between those two use the hub for
 * restriction and assignment lookups, executor assignment and release, and file transfers;
 * executor and file-transfer calls are dropped when no hub exists. A separate set remembers which
 * tasks reported a distribution configuration, and isAssignedToExecutor reads it until the task's
 * state is removed. Events that need no hub, such as discovery start and finish, are sent directly
 * with the task's id from the id store.
 */
package com.torronix.scan.plugin.internal.testdistribution;

import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.enterprise.java.exception.Exceptions;
import com.torronix.enterprise.testacceleration.client.execution.LocationAwareExecutionStep;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.RemoteTestExecutorsRequested_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDiscoveryFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDiscoveryStarted_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDistributionConfiguration_1_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.graphnodes.PlannedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.TaskKey;
import com.torronix.scan.plugin.internal.capture.usage.TestDistributionMarker;
import com.torronix.scan.plugin.internal.capture.testdistribution.filetransfer.DefaultFileTransferEventFactory;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.filetransfer.FileTransferEventFactory;
import com.torronix.scan.plugin.internal.filetransfer.FileTransferRecorder;
import com.torronix.scan.plugin.internal.executor.ExecutorIdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.ids.IdStore;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.tasks.testing.TestDescriptor;

public class TestDistributionTracker implements TestEventRecorder {
    /**
     * Per-task state, present from recordTestStarted until recordTestStarting removes it; the
     * methods that call get() and use the result directly expect the entry to exist.
     */
    private final Map<PlannedNodeKey, TestListenerHub> tasks = new HashMap<>();
    /**
     * One factory instance is handed to every hub created below, so the file-transfer recorders of
     * all tasks share it.
     */
    private final FileTransferEventFactory taskStates = new DefaultFileTransferEventFactory();
    /**
     * Keys for which recordTestExecution reported a distribution configuration; an entry is
     * removed in recordTestStarting, and isAssignedToExecutor reads the set.
     */
    private final Set<PlannedNodeKey> taskKeysWithDistribution = new HashSet<>();

    private final EventSink eventSink;
    private final IdStore<? super PlannedNodeKey> taskIdStore;
    private final FileRefCache fileRefFactory;
    private final ExecutorIdStore<TestExecutorDescriptor> testExecutorIdStore;
    private final FeedbackReporter feedbackReporter;
    private final TestDistributionMarker testDistributionMarker;

    public TestDistributionTracker(EventSink eventSink,
                                   IdStore<? super PlannedNodeKey> taskIdStore,
                                   FileRefCache fileRefFactory,
                                   ExecutorIdStore<TestExecutorDescriptor> testExecutorIdStore,
                                   FeedbackReporter feedbackReporter,
                                   TestDistributionMarker tdProductCapturer) {
        this.eventSink = eventSink;
        this.taskIdStore = taskIdStore;
        this.fileRefFactory = fileRefFactory;
        this.testExecutorIdStore = testExecutorIdStore;
        this.feedbackReporter = feedbackReporter;
        this.testDistributionMarker = tdProductCapturer;
    }

    @Override
    public ExecutorRestriction_1 executorRestrictionOf(PlannedNodeKey taskKey, TestDescriptor testDescriptor) {
        // Needs the task's hub; the restriction is resolved by class name and test name, and a
        // null restriction from the registry comes back as null rather than an enum value.
        return toExecutorRestriction(tasks.get(taskKey).getRestrictionRegistry().resolveRestriction(testDescriptor.getClassName(), testDescriptor.getName()));
    }

    @Override
    public TestExecutorAssignmentReason_1 assignmentReasonOf(PlannedNodeKey taskKey, TestDescriptorInternal testDescriptor) {
        // Has the same precondition: it is valid for a key only between recordTestStarted and
        // recordTestStarting.
        return tasks.get(taskKey).getAssignmentTracker().resolveAssignmentReason(testDescriptor);
    }

    /**
     * Because hub creation is idempotent, calling this after recordTestStarted keeps the existing
     * hub and whatever it has collected.
     */
    @Override
    public void recordTestCounts(Timestamp timestamp, PlannedNodeKey taskKey, int maxParallelForks, int forkEvery) {
        long taskId = taskIdOf(taskKey);

        // maybe initialize necessary structures
        recordTestStarted(taskKey);

        eventSink.send(timestamp, new TestTaskConfiguration_1_0(
            taskId,
            maxParallelForks,
            forkEvery
        ));
    }

    @Override
    public void recordTestStarted(PlannedNodeKey taskKey) {
        // computeIfAbsent makes repeat calls harmless: the first call for a key builds the hub,
        // and later calls leave it untouched.
        tasks.computeIfAbsent(taskKey, _key ->
            new TestListenerHub(taskIdOf(taskKey), eventSink, taskStates, fileRefFactory, testExecutorIdStore));
    }

    @Override
    public void recordTestEvent(Timestamp timestamp, PlannedNodeKey taskKey) {
        // Discovery events need only the task id, so they are sent whether or not a hub exists.
        eventSink.send(timestamp, new TestDiscoveryStarted_1_0(taskIdOf(taskKey)));
    }

    @Override
    public void recordTestCompleted(Timestamp timestamp, PlannedNodeKey taskKey) {
        eventSink.send(timestamp, new TestDiscoveryFinished_1_0(taskIdOf(taskKey)));
    }

    @Override
    public void recordTestExecution(Timestamp timestamp, PlannedNodeKey taskKey, int maxLocalExecutors, Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements) {
        // Marks distribution as used, then records the key so that isAssignedToExecutor is true
        // for this task until its state is torn down.
        testDistributionMarker.markUsed();
        taskKeysWithDistribution.add(taskKey);
        eventSink.send(timestamp, new TestDistributionConfiguration_1_0(
            taskIdOf(taskKey),
            maxLocalExecutors,
            maxRemoteExecutors,
            remoteExecutionPreferred,
            waitTimeout,
            retryInSameJvm,
            requirements));
    }

    @Override
    public void recordExecutorAssigned(Timestamp timestamp, PlannedNodeKey taskKey, TestExecutorDescriptor executorDescriptor) {
        // Nothing happens when the task has no hub, for example after recordTestStarting removed
        // it; unlike the file-transfer calls, no warning is given.
        Optional.ofNullable(tasks.get(taskKey)).ifPresent(listenerHub ->
            listenerHub.getEventCollector().executorAssigned(timestamp, executorDescriptor)
        );
    }

    @Override
    public void recordExecutorReleased(Timestamp timestamp, PlannedNodeKey taskKey, TestExecutorDescriptor executorDescriptor) {
        Optional.ofNullable(tasks.get(taskKey)).ifPresent(listenerHub ->
            listenerHub.getEventCollector().executorReleased(timestamp, executorDescriptor)
        );
    }

    @Override
    public boolean isAssignedToExecutor(PlannedNodeKey taskKey) {
        return taskKeysWithDistribution.contains(taskKey);
    }

    @Override
    public void recordTestStarting(PlannedNodeKey taskKey, Timestamp timestamp) {
        // Removing the hub first means any later call for this key finds no state: executor calls
        // are dropped and file-transfer calls warn. The collector learns of the finish before the
        // transfer recorder is flushed.
        Optional.ofNullable(tasks.remove(taskKey)).ifPresent(listenerHub -> {
            listenerHub.getEventCollector().taskFinished(timestamp);
            listenerHub.getFileTransferSink().flush();
        });
        // Runs even when no hub existed, so the distribution flag never outlives the task's
        // teardown.
        taskKeysWithDistribution.remove(taskKey);
    }

    @Override
    public void recordTestFile(Timestamp timestamp, PlannedNodeKey taskKey, Path path) {
        // taskStateFor yields the hub's transfer recorder, or warns and yields nothing once the
        // task's state is gone.
        taskStateFor(taskKey, "start of input-file transfer")
            .ifPresent(recorder -> recorder.startInputTransfer(path, timestamp));
    }

    @Override
    public void recordTestFileSize(Timestamp timestamp, PlannedNodeKey taskKey, Path path, long size) {
        taskStateFor(taskKey, "finish of input-file transfer")
            .ifPresent(recorder -> recorder.finishInputTransfer(path, timestamp, size));
    }

    @Override
    public void recordTestFileReport(Timestamp timestamp, PlannedNodeKey taskKey, Path path, TestExecutorDescriptor executorDescriptor) {
        taskStateFor(taskKey, "start of output-file transfer")
            .ifPresent(recorder -> {
                // Output transfers carry the executor's id from the store, and the same executor
                // is then reported as released; the lookup on the next line finds the hub that
                // taskStateFor just found.
                recorder.startOutputTransfer(path, timestamp, testExecutorIdStore.getId(executorDescriptor));
                tasks.get(taskKey).getEventCollector().executorReleased(timestamp, executorDescriptor);
            });
    }

    @Override
    public void recordTestFileReportSized(Timestamp timestamp, PlannedNodeKey taskKey, Path path, long size, TestExecutorDescriptor executorDescriptor) {
        taskStateFor(taskKey, "finish of output-file transfer")
            .ifPresent(recorder -> {
                // Mirrors the start case: the finished transfer records its size and executor id,
                // then the executor is reported as released.
                recorder.finishOutputTransfer(path, timestamp, size, testExecutorIdStore.getId(executorDescriptor));
                tasks.get(taskKey).getEventCollector().executorReleased(timestamp, executorDescriptor);
            });
    }

    @Override
    public void recordTestAttempt(Timestamp timestamp, PlannedNodeKey taskKey, int compatibleExecutors) {
        // Sent directly, with no hub needed.
        eventSink.send(timestamp, new RemoteTestExecutorsRequested_1_0(taskIdOf(taskKey), compatibleExecutors));
    }

    @Override
    public void recordRestrictions(Timestamp timestamp, PlannedNodeKey taskKey, Map<LocationAwareExecutionStep.Restriction, Set<String>> classNamesByRestriction) {
        // Needs the hub; the class names feed the same registry that executorRestrictionOf later
        // queries.
        tasks.get(taskKey).getRestrictionRegistry().addClassNames(classNamesByRestriction);
    }

    @Override
    public void recordTestIds(Timestamp timestamp, PlannedNodeKey taskKey, Set<TestId> testDescriptorIds) {
        // Needs the hub; the pending ids go to the assignment tracker that assignmentReasonOf
        // queries.
        tasks.get(taskKey).getAssignmentTracker().addPendingTestIds(testDescriptorIds);
    }

    /**
     * Ids are assigned by the store; nothing is cached here.
     */
    private long taskIdOf(PlannedNodeKey taskKey) {
        return this.taskIdStore.idOf(taskKey);
    }

    private static ExecutorRestriction_1 toExecutorRestriction(LocationAwareExecutionStep.Restriction restriction) {
        // When the registry has no restriction, the event carries none either.
        if (restriction == null) {
            return null;
        }
        switch (restriction) {
            case REMOTE_ONLY: return ExecutorRestriction_1.REMOTE_ONLY;
            case LOCAL_ONLY: return ExecutorRestriction_1.LOCAL_ONLY;
            case NONE: return ExecutorRestriction_1.NONE;
            // Fails fast on any enum constant that this switch does not map.
            default: throw Exceptions.unexpectedValue(restriction);
        }
    }

    /**
     * eventName is used only in the warning, which reads, for example, "Ignoring event for start
     * of input-file transfer, but test task <path> has already finished".
     */
    private Optional<FileTransferRecorder> taskStateFor(PlannedNodeKey taskKey, String eventName) {
        TestListenerHub listenerHub = tasks.get(taskKey);
        if (listenerHub != null) {
            return Optional.of(listenerHub.getFileTransferSink());
        } else {
            feedbackReporter.warn(String.format(
                "Ignoring event for %s, but test task %s has already finished",
                eventName, describeTask(taskKey)
            ));
            return Optional.empty();
        }
    }

    /**
     * Task keys print as their path; other node keys fall back to toString.
     */
    private static String describeTask(PlannedNodeKey nodeKey) {
        if (nodeKey instanceof TaskKey) {
            return ((TaskKey) nodeKey).getPath();
        }
        return nodeKey.toString();
    }
}
