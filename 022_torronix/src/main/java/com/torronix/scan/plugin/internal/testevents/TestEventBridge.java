/*
 * Turns Gradle's test-execution build operations into build scan test events, and feeds executor
 * starts and ends into the TestExecutorAssigner. The root operation of a test task, whose
 * descriptor has no parent, only sets up a TaskPropertiesState that loads properties from the
 * PtsDataStore and attaches it to the operation. Each nested operation then builds a TestNodeState
 * from that task state and its parent node; the node emits TestStarted, buffers its output and
 * emits TestFinished. Buffered output reaches the output sink only when the task state's
 * recordResult accepts the result.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.enterprise.gradleplugin.internal.executor.ExecutorAwareTestDescriptor;
import com.torronix.enterprise.gradleplugin.internal.executor.TestExecutorDescriptor;
import com.torronix.enterprise.gradleplugin.internal.executor.TestExecutorIdStore;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_3;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.clock.EventContext;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;
import com.torronix.scan.plugin.internal.test.assignment.TestExecutorAssigner;
import com.torronix.scan.plugin.internal.testevents.TestTaskState.TestOutcome;
import com.torronix.scan.plugin.internal.test.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.test.pts.PtsDataStore;
import com.torronix.scan.plugin.internal.transforms.NodeIdEntry;
import com.torronix.scan.plugin.internal.transforms.NodeKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.gradle.api.internal.tasks.testing.DecoratingTestDescriptor;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

/**
 * Transforms the {@link ExecuteTestBuildOperationType} events into the build scan event model.
 */
final class TestEventBridge {

    static void registerTestListeners(EventSink eventSink,
                                      OperationListenerRegistry operations,
                                      ExceptionDataStore exceptionDataStore,
                                      EventSink outputEventSink,
                                      PtsDataStore ptsDataStore,
                                      TestExecutorAssigner testDistributionDataStore,
                                      TestExecutorIdStore testExecutorIdStore,
                                      BuildAgentVersion2 gradleVersion
    ) {


        operations.forType(ExecuteTestBuildOperationType.class)
            .onStarted((e, details) -> {
                TestDescriptorInternal descriptor = (TestDescriptorInternal) details.getTestDescriptor();
                // A descriptor without a parent is the task-level root. It emits no test event and
                // only prepares the state that child operations obtain through e.require.
                if (descriptor.getParent() == null) {
                    NodeIdEntry nodeIdEntry = e.require(NodeIdEntry.class);
                    NodeKey key = nodeIdEntry.getKey();
                    TaskPropertiesState taskState = new TaskPropertiesState(nodeIdEntry.getTaskId(), key, ptsDataStore);
                    // Properties are read once per task. reportStarted removes each one by display
                    // name, so a property value is attached to at most one test start.
                    taskState.flushProperties();
                    e.attach(taskState);
                    return;
                }
                TaskPropertiesState taskState = e.require(TaskPropertiesState.class);
                // parentState is null when no enclosing TestNodeState exists, which makes the new
                // node a root for executor tracking.
                TestNodeState parentState = e.find(TestNodeState.class);

                TestExecutorDescriptor executorDescriptor = resolveExecutorDescriptor(descriptor, parentState);
                TestNodeState node = new TestNodeState(TestDescriptorInfo.of(descriptor, executorDescriptor, gradleVersion), taskState, parentState, ptsDataStore, testDistributionDataStore);
                // The start timestamp comes from the operation details, converted through the
                // operation's clock.
                node.reportStarted(eventSink, e.clock().timestampAt(details.getStartTime()), parentState, testExecutorIdStore);
                e.attach(node);
            })
            .onFinished((e, details, result, failure) -> {
                if (details.getTestDescriptor().getParent() == null) {
                    // Discards the task's properties in the store once the root finishes,
                    // including any that no test start consumed.
                    e.require(TaskPropertiesState.class).clearProperties();
                } else {
                    TestNodeState node = e.require(TestNodeState.class);
                    // A null result becomes an empty Optional, and reportFinished then falls back
                    // to the failure.
                    node.reportFinished(eventSink, e.finishTime(), Optional.ofNullable(result).map(ExecuteTestBuildOperationType.Result::getResult), failure, exceptionDataStore, outputEventSink);
                }
            })
            .onProgress(ExecuteTestBuildOperationType.Output.class, (e, details, ts, output) -> {
                // Output of the root operation is ignored, because the root has no TestNodeState
                // attached.
                if (details.getTestDescriptor().getParent() != null) {
                    TestNodeState node = e.require(TestNodeState.class);
                    node.addOutput(ts, output.getOutput());
                }
            });
    }

    /**
     * Prefers the executor carried by the innermost descriptor, then the parent node's executor,
     * then one named after this node. A parent-less class node com.example.FooTest without an
     * executor-aware descriptor therefore gets an executor named com.example.FooTest, and a null
     * name throws NullPointerException.
     */
    private static TestExecutorDescriptor resolveExecutorDescriptor(TestDescriptorInternal descriptor, TestNodeState parent) {
        final TestDescriptorInternal unwrappedTestDescriptor = unwrapDescriptor(descriptor);

        // Use the executor info carried by the descriptor when available
        if (unwrappedTestDescriptor instanceof ExecutorAwareTestDescriptor) {
            return ((ExecutorAwareTestDescriptor) unwrappedTestDescriptor).getExecutorDescriptor();
        }

        // Fall back to inheriting info from the parent node, or use the name as the info of last resort
        return Optional.ofNullable(parent)
            .map(node -> node.descriptor.executor)
            .orElseGet(() -> TestExecutorDescriptor.ofName(Objects.requireNonNull(descriptor.getName())));
    }

    private static TestDescriptorInternal unwrapDescriptor(TestDescriptorInternal descriptor) {
        TestDescriptorInternal current = descriptor;
        // Peels off any number of DecoratingTestDescriptor wrappers, so the instanceof check sees
        // the underlying descriptor.
        while (current instanceof DecoratingTestDescriptor) {
            current = ((DecoratingTestDescriptor) current).getDescriptor();
        }
        return current;
    }

    /**
     * Per-node state attached to its build operation. It holds the id registered with the task,
     * the parent link and the output buffered until the node finishes.
     */
    private static final class TestNodeState {
        private final long testId;
        private final TestDescriptorInfo descriptor;
        private final TaskPropertiesState testTask;
        private final TestNodeState parent;
        private final List<TestOutputRecord<TestOutput_1_0>> outputs = new ArrayList<>();
        private final TestExecutorAssigner distributionStore;
        private final PtsDataStore ptsDataStore;

        private TestNodeState(TestDescriptorInfo descriptor, TaskPropertiesState testTask, TestNodeState parent, PtsDataStore ptsDataStore, TestExecutorAssigner testDistributionDataStore) {
            this.parent = parent;
            // The test id comes from registering with the task's descriptor ids, and
            // reportFinished unregisters the same descriptor.
            this.testId = testTask.descriptorIds.register(descriptor);
            this.descriptor = descriptor;
            this.testTask = testTask;
            this.ptsDataStore = ptsDataStore;
            this.distributionStore = testDistributionDataStore;
        }

        void reportStarted(EventSink eventSink, EventContext eventContext, TestNodeState parent, TestExecutorIdStore testExecutorIdStore) {
            String className = descriptor.getClassName();
            TestDescriptorInternal executorDescriptor = descriptor.testDescriptor;
            // Only a root node of an untracked task, one with PtsDataStore disabled and no active
            // distribution, records an executor start. reportFinished records the matching end
            // under the same check.
            if (isRootUntracked()) {
                distributionStore.recordStart(eventContext, testTask.taskKey, descriptor.executor);
            }
            eventSink.emit(eventContext, new TestStarted_1_3(
                testTask.taskId,
                testId,
                parent == null ? null : parent.testId,
                className,
                descriptor.getDisplayName(),
                descriptor.getDescription(),
                testTask.properties.remove(descriptor.getDisplayName()),
                displayNameOrNull(className, descriptor.getTestDisplayName()),
                resolveExecutorRestriction(executorDescriptor),
                testExecutorIdStore.getOrAssign(descriptor.executor),
                resolveExecutorReason(executorDescriptor)
            ));
        }

        /**
         * For tracked tasks the assigner decides the reason; untracked class-level nodes get
         * DEFAULT and untracked method nodes get null.
         */
        private TestExecutorAssignmentReason_1 resolveExecutorReason(TestDescriptorInternal descriptor) {
            if (isTracked()) {
                return distributionStore.assignmentReason(testTask.taskKey, descriptor);
            } else {
                if (isTopLevelName(descriptor)) {
                    return TestExecutorAssignmentReason_1.DEFAULT;
                } else {
                    return null;
                }
            }
        }

        /**
         * Follows the same split as resolveExecutorReason: the assigner decides for tracked tasks,
         * untracked class-level nodes get NONE and untracked method nodes get null.
         */
        private ExecutorRestriction_1 resolveExecutorRestriction(TestDescriptorInternal descriptor) {
            if (isTracked()) {
                return distributionStore.restrictExecutor(testTask.taskKey, descriptor);
            } else {
                if (isTopLevelName(descriptor)) {
                    return ExecutorRestriction_1.NONE;
                } else {
                    return null;
                }
            }
        }

        /**
         * A node with class name com.example.FooTest and name com.example.FooTest counts as class
         * level; a method node named shouldWork in that class does not.
         */
        private static boolean isTopLevelName(TestDescriptorInternal descriptor) {
            return Objects.equals(descriptor.getClassName(), descriptor.getName());
        }

        private boolean isRootUntracked() {
            return parent == null && isUntracked();
        }

        private boolean isTracked() {
            return !isUntracked();
        }

        private boolean isUntracked() {
            // A task counts as tracked when the PtsDataStore is enabled for it or when
            // reportExecutorSummary marked it as distributed.
            return !ptsDataStore.isEnabled(testTask.taskKey) && !distributionStore.isExecutorActive(testTask.taskKey);
        }

        // Reports the display name only when it differs from the technical name
        private static String displayNameOrNull(String technicalName, String displayName) {
            if (Objects.equals(technicalName, displayName)) {
                return null;
            }
            return displayName;
        }

        void addOutput(EventContext eventContext, TestOutputEvent output) {
            // The event is built now but only buffered with its timestamp, and the StdErr
            // destination sets the error flag.
            TestOutput_1_0 event = new TestOutput_1_0(
                testTask.taskId,
                testId,
                output.getMessage(),
                output.getDestination() == TestOutputEvent.Destination.StdErr
            );
            outputs.add(new TestOutputRecord<>(eventContext, event));
        }

        private void reportFinished(EventSink eventSink,
                                    EventContext eventContext,
                                    Optional<TestResult> testResult,
                                    Throwable failure,
                                    ExceptionDataStore exceptionDataStore,
                                    EventSink outputEventSink) {
            long taskId = this.testTask.taskId;
            this.testTask.descriptorIds.unregister(descriptor);
            if (testResult.isPresent()) {
                // Buffered output is emitted only when recordResult returns true; otherwise
                // outputs.clear below drops it.
                if (testTask.recordResult(descriptor, toResultType(testResult.get().getResultType()))) {
                    for (TestOutputRecord<TestOutput_1_0> output : outputs) {
                        outputEventSink.emit(output.timestamp, output.event);
                    }
                }
                // The finish event carries the result's end time rather than the operation finish
                // time.
                eventSink.emit(eventContext.withTime(testResult.get().getEndTime()), new TestFinished_1_1(
                    taskId,
                    testId,
                    testResult.get().getResultType() == TestResult.ResultType.FAILURE,
                    testResult.get().getResultType() == TestResult.ResultType.SKIPPED,
                    exceptionDataStore.record(testResult.get().getException())
                ));
            } else {
                // Without a result the test is reported as failed and not skipped, and the
                // operation failure is recorded as its exception.
                eventSink.emit(eventContext, new TestFinished_1_1(
                    taskId,
                    testId,
                    true,
                    false,
                    exceptionDataStore.record(failure)
                ));
            }
            // Output that was not emitted is discarded at this point.
            outputs.clear();
            if (isRootUntracked()) {
                distributionStore.recordEnd(eventContext, testTask.taskKey, descriptor.executor);
            }
        }
    }

    /**
     * Per-task root state: task id and descriptor registration come from TestTaskState, and the
     * properties loaded from the PtsDataStore are keyed by test display name.
     */
    private static final class TaskPropertiesState extends TestTaskState<TestDescriptorInfo> {
        private final Map<String, Integer> properties = new HashMap<>();
        private final NodeKey taskKey;
        private final PtsDataStore ptsDataStore;

        TaskPropertiesState(long taskId, NodeKey taskKey, PtsDataStore ptsDataStore) {
            super(taskId);
            this.taskKey = taskKey;
            this.ptsDataStore = ptsDataStore;
        }

        void flushProperties() {
            // The task's properties are merged into the local map through putAll.
            this.ptsDataStore.readProperties(taskKey, this.properties::putAll);
        }

        void clearProperties() {
            // Only the store's copy is discarded; the local map keeps any entries that were not
            // used.
            this.ptsDataStore.discard(this.taskKey);
        }
    }

    /**
     * Maps Gradle's result type onto TestOutcome, and an unknown constant throws
     * IllegalStateException.
     */
    private static TestOutcome toResultType(TestResult.ResultType resultType) {
        switch (resultType) {
            case SUCCESS:
                return TestOutcome.SUCCESS;
            case FAILURE:
                return TestOutcome.FAILURE;
            case SKIPPED:
                return TestOutcome.SKIPPED;
            default:
                throw new IllegalStateException("Result type " + resultType + " is unknown");
        }
    }
}
