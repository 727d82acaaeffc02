/*
 * Records test distribution and executor activity of test tasks as build scan events, and keeps
 * per-task state keyed by NodeKey. reportExecutorCounts must run first for a task, because it
 * alone creates that state; the restriction, assignment-reason, output-file, dependency and
 * class-id methods fetch the state with get and fail with NullPointerException when it is absent.
 * reportExecutorSummary marks a task as distributed, which isExecutorActive reads, and
 * releaseExecutor drops both the mark and the state and completes the task's file transfer
 * tracking. Executor ids come from the shared TestExecutorIdStore: recordStart assigns them and
 * recordEnd removes them.
 */
package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.enterprise.common.util.Exceptions;
import com.torronix.enterprise.gradleplugin.internal.executor.TestExecutorDescriptor;
import com.torronix.enterprise.gradleplugin.internal.executor.TestExecutorIdStore;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionRestrictions;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssigned_1_0;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorReleased_1_0;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.RemoteTestExecutorsRequested_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDiscoveryFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDiscoveryStarted_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDistributionConfiguration_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.clock.EventClock;
import com.torronix.scan.plugin.internal.event.clock.EventContext;
import com.torronix.scan.plugin.internal.event.transfer.FileTransferEventFactory;
import com.torronix.scan.plugin.internal.identity.IdStore;
import com.torronix.scan.plugin.internal.test.events.FileTransferEventListener;
import com.torronix.scan.plugin.internal.test.events.TestListenerEventFactory;
import com.torronix.scan.plugin.internal.test.file.FileRefFactory;
import com.torronix.scan.plugin.internal.transforms.NodeKey;

import java.nio.file.Path;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.tasks.testing.TestDescriptor;

public class TestDistributionRecorder implements TestExecutorAssigner {

    /**
     * Created in registerTask and removed in releaseExecutor.
     */
    private final Map<NodeKey, TaskDistributionState> taskStates = new HashMap<>();
    /**
     * A single event factory is shared by the file transfer trackers of all tasks.
     */
    private final FileTransferEventFactory fileTransferFactory = new TestListenerEventFactory();
    /**
     * Tasks for which a distribution summary was reported; isExecutorActive answers from this set.
     */
    private final Set<NodeKey> distributedTasks = new HashSet<>();
    private final EventSink eventSink;
    private final IdStore<NodeKey> taskIdStore;
    private final EventClock eventClock;
    private final FileRefFactory fileRefFactory;
    private final TestExecutorIdStore testExecutorIdStore;

    public TestDistributionRecorder(
        EventSink eventSink,
        IdStore<NodeKey> taskIdStore,
        EventClock eventClock,
        FileRefFactory fileRefFactory,
        TestExecutorIdStore testExecutorIdStore
    ) {
        this.eventSink = eventSink;
        this.taskIdStore = taskIdStore;
        this.eventClock = eventClock;
        this.fileRefFactory = fileRefFactory;
        this.testExecutorIdStore = testExecutorIdStore;
    }

    @Override
    public ExecutorRestriction_1 restrictExecutor(NodeKey taskKey, TestDescriptor testDescriptor) {
        // The descriptor's class name and name decide the restriction. For a method node the store
        // returns null, which toExecutorRestriction passes on unchanged.
        return toExecutorRestriction(taskStates.get(taskKey).getRestrictionStore().restrictionFor(testDescriptor.getClassName(), testDescriptor.getName()));
    }


    @Override
    public TestExecutorAssignmentReason_1 assignmentReason(NodeKey taskKey, TestDescriptorInternal testDescriptor) {
        // Delegates to the task's assignment tracker, the same one that reportClassIds fills with
        // pending class ids.
        return taskStates.get(taskKey).getExecutorRegistry().resolveAssignmentReason(testDescriptor);
    }

    @Override
    public void reportExecutorCounts(EventContext eventContext, NodeKey taskKey, int maxParallelForks, int forkEvery) {
        long taskId = taskIdOf(taskKey);
        // Registering here lets later calls for this key find their state. computeIfAbsent keeps
        // an existing state, so a repeated call does not reset the restrictions or transfers
        // already collected.
        registerTask(taskKey, taskId);
        eventSink.emit(eventContext, new TestTaskConfiguration_1_0(
            taskId,
            maxParallelForks,
            forkEvery
        ));
    }

    private void registerTask(NodeKey taskKey, long taskId) {
        // The listener captures the task id passed in, so the state keeps the id from its first
        // registration.
        taskStates.computeIfAbsent(
            taskKey,
            __ -> new TaskDistributionState(
                fileTransferFactory,
                new FileTransferEventListener(eventSink, eventClock, fileRefFactory, taskId)
            )
        );
    }

    @Override
    public void reportExecutorStarted(EventContext eventContext, NodeKey taskKey) {
        eventSink.emit(eventContext, new TestDiscoveryStarted_1_0(
            taskIdOf(taskKey)
        ));
    }

    @Override
    public void reportExecutorFinished(EventContext eventContext, NodeKey taskKey) {
        eventSink.emit(eventContext, new TestDiscoveryFinished_1_0(
            taskIdOf(taskKey)
        ));
    }

    @Override
    public void reportExecutorSummary(
        EventContext eventContext, NodeKey taskKey, int maxLocalExecutors, Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements) {
        // Marking the task makes isExecutorActive true, which TestEventBridge uses to treat the
        // task's tests as tracked.
        distributedTasks.add(taskKey);
        eventSink.emit(eventContext, new TestDistributionConfiguration_1_0(
            taskIdOf(taskKey),
            maxLocalExecutors,
            maxRemoteExecutors,
            remoteExecutionPreferred,
            waitTimeout,
            retryInSameJvm,
            requirements
        ));
    }

    @Override
    public long recordStart(EventContext eventContext, NodeKey taskKey, TestExecutorDescriptor info) {
        long executorId = testExecutorIdStore.getOrAssign(info);
        eventSink.emit(eventContext, new TestExecutorAssigned_1_0(
            taskIdOf(taskKey),
            executorId,
            info.getKind(),
            info.getName(),
            info.getHostName(),
            info.getPoolName()
        ));

        // The caller gets the same id that the TestExecutorAssigned event carries.
        return executorId;
    }

    @Override
    public void recordEnd(EventContext eventContext, NodeKey taskKey, TestExecutorDescriptor info) {
        long executorId = testExecutorIdStore.remove(info);
        // Unlike the other per-task lookups, a missing state is tolerated here: the file transfer
        // release is skipped, but the released event is still emitted, and the context's epoch
        // millis become the release instant.
        Optional.ofNullable(taskStates.get(taskKey))
            .ifPresent(s -> s.getFileTransfer().executorReleased(Instant.ofEpochMilli(eventContext.epochMillis), executorId));
        eventSink.emit(eventContext, new TestExecutorReleased_1_0(
            taskIdOf(taskKey),
            executorId
        ));
    }

    @Override
    public void releaseExecutor(NodeKey taskKey) {
        distributedTasks.remove(taskKey);
        // remove returns the state, so the task must have been registered by reportExecutorCounts
        // and not released already; otherwise this dereferences null.
        taskStates.remove(taskKey).getFileTransfer().complete();
    }

    @Override
    public boolean isExecutorActive(NodeKey taskKey) {
        return distributedTasks.contains(taskKey);
    }

    @Override
    public void recordOutputFile(Instant eventTime, NodeKey taskKey, Path path) {
        // A task-level transfer of a path starts here and ends in recordOutputFileSize, which also
        // supplies the size.
        taskStates.get(taskKey).getFileTransfer().startTransfer(path, eventTime);
    }

    @Override
    public void recordOutputFileSize(Instant eventTime, NodeKey taskKey, Path path, long size) {
        taskStates.get(taskKey).getFileTransfer().finishTransfer(path, eventTime, size);
    }

    @Override
    public void recordOutputFileStatus(Instant eventTime, NodeKey taskKey, Path path, TestExecutorDescriptor executorId) {
        // The executor descriptor is translated to its numeric id through the shared store before
        // it reaches the tracker.
        taskStates.get(taskKey).getFileTransfer().startExecutorTransfer(path, eventTime, testExecutorIdStore.get(executorId));
    }

    @Override
    public void recordOutputFileSizeStatus(Instant eventTime, NodeKey taskKey, Path path, long size, TestExecutorDescriptor executorId) {
        taskStates.get(taskKey).getFileTransfer().finishExecutorTransfer(path, eventTime, size, testExecutorIdStore.get(executorId));
    }

    @Override
    public void reportRetryCount(EventContext eventContext, NodeKey taskKey, int compatibleExecutors) {
        eventSink.emit(eventContext, new RemoteTestExecutorsRequested_1_0(
            taskIdOf(taskKey),
            compatibleExecutors
        ));
    }

    @Override
    public void reportRequestedDependencies(EventContext eventContext, NodeKey taskKey, Map<ExecutionRestrictions.Restriction, Set<String>> classNamesByRestriction) {
        // Supplies the class-name sets that restrictExecutor consults later, with the
        // replace-per-kind behaviour of addClassNames.
        taskStates.get(taskKey).getRestrictionStore().addClassNames(classNamesByRestriction);
    }

    @Override
    public void reportClassIds(EventContext eventContext, NodeKey taskKey, Set<TestDescriptorId> testDescriptorIds) {
        taskStates.get(taskKey).getExecutorRegistry().addPendingClassIds(testDescriptorIds);
    }

    private long taskIdOf(NodeKey taskKey) {
        return taskIdStore.getId(taskKey);
    }

    /**
     * Maps the client restriction enum onto the event model enum one to one. Null, meaning a
     * method node, stays null, and any other constant throws.
     */
    private static ExecutorRestriction_1 toExecutorRestriction(ExecutionRestrictions.Restriction restriction) {
        if (restriction == null) {
            return null;
        }
        switch (restriction) {
            case REMOTE_ONLY:
                return ExecutorRestriction_1.REMOTE_ONLY;
            case LOCAL_ONLY:
                return ExecutorRestriction_1.LOCAL_ONLY;
            case NONE:
                return ExecutorRestriction_1.NONE;
            default:
                throw Exceptions.unexpectedValue(restriction);
        }
    }

}
