/*
 * Turns test build operations into build-scan test events. An operation whose descriptor has no
 * parent stands for a test task: on start, a TaskNode loads selection counts from the PTS store
 * and prepares the task's state in the distribution recorder, and on finish it tears both down.
 * Every other operation becomes a TestNode kept in the operation context. The TestNode sends a
 * start event, buffers output from progress notifications, and on finish sends a finish event,
 * emitting the buffered output if the task accepts the outcome. Executor details come from the
 * descriptor when it exposes them and otherwise from the parent node.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.classloading.ClassLoaderBridge;
import com.torronix.develocity.agent.gradle.DevelocityPlugin;
import com.torronix.enterprise.gradleplugin.internal.reporting.ExecutorAwareTestDescriptor;
import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_3;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.PlannedNodeKey;
import com.torronix.scan.plugin.internal.capture.pts.PtsDataStore;
import com.torronix.scan.plugin.internal.testdistribution.TestEventRecorder;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.executor.ExecutorIdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.runtime.RuntimeFlags;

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

final class TestEventReporter {

    static void registerListeners(EventSink eventSink,
                                  BuildOperationRegistry operationRegistry,
                                  ExceptionDataStore exceptionDataStore,
                                  EventSink outputEventSink,
                                  PtsDataStore ptsDataStore,
                                  TestEventRecorder testDistributionDataStore,
                                  ExecutorIdStore<TestExecutorDescriptor> testExecutorIdStore,
                                  BuildAgentVersion3 gradleVersion) {

        // The handlers rely on the registry's context: a test-task operation stores its TaskNode
        // there, and nested operations require that node and look up the nearest TestNode as their
        // parent.
        operationRegistry.forType(ExecuteTestBuildOperationType.class)
            .onStart((context, op) -> {
                TestDescriptorInternal testDescriptor = (TestDescriptorInternal) op.getTestDescriptor();
                // The root descriptor is the task itself; it sends no start event and only
                // supplies the node its children report under.
                if (testDescriptor.getParent() == null) {
                    // This is a test task
                    IdentifiedNodeKey identifiedKey = context.require(IdentifiedNodeKey.class);
                    PlannedNodeKey taskKey = identifiedKey.nodeKey;
                    // The node reuses the id the context already assigned to this planned node.
                    TaskNode testNode = new TaskNode(identifiedKey.nodeId, taskKey, ptsDataStore, testDistributionDataStore);
                    // Must run before any child starts, because children read indexCounts and ask
                    // the distribution recorder about this task's hub.
                    testNode.flushStores();
                    context.put(testNode);
                } else {
                    TaskNode taskNode = context.require(TaskNode.class);
                    // This is null when the operation sits directly under the test task, which
                    // makes the new node top-level.
                    TestNode testNode = context.find(TestNode.class);
                    TestExecutorDescriptor executorDescriptor = findExecutorDescriptor(testDescriptor, testNode);
                    TestNode testNodeStarted = new TestNode(TestDescriptorData.of(testDescriptor, executorDescriptor, gradleVersion), taskNode, testNode, ptsDataStore, testDistributionDataStore);
                    // The start time comes from the operation itself through withActual.
                    testNodeStarted.reportStarted(eventSink, context.startTimestamp().withActual(op.getStartTime()), testNode, testExecutorIdStore);
                    context.put(testNodeStarted);
                }
            })
            .onFinish((context, op, result, failure) -> {
                if (op.getTestDescriptor().getParent() == null) {
                    TaskNode taskNode = context.require(TaskNode.class);
                    // Runs when the task operation finishes: it ends PTS tracking and removes the
                    // task's distribution state.
                    taskNode.recordStart(context.finishTimestamp());
                } else {
                    TestNode testNode = context.require(TestNode.class);
                    // A null result becomes empty, which reportFinished treats as a test that did
                    // not execute.
                    Optional<TestResult> testResult = Optional.ofNullable(result).map(r -> r.getResult());
                    testNode.reportFinished(eventSink, context.finishTimestamp(), testResult, failure, exceptionDataStore, outputEventSink);
                }
            })
            .onProgress(ExecuteTestBuildOperationType.Output.class, (context, op, timestamp, event) -> {
                // Output attached to the task operation itself is dropped; only test nodes buffer
                // output.
                if (op.getTestDescriptor().getParent() != null) {
                    TestNode testNode = context.require(TestNode.class);
                    testNode.addOutput(timestamp, event.getOutput());
                }
            });
    }

    /**
     * Tries three sources in order: an executor-aware descriptor, the same interface loaded
     * through a foreign class loader, then the parent's executor or a descriptor named after the
     * test.
     */
    private static TestExecutorDescriptor findExecutorDescriptor(TestDescriptorInternal testDescriptorInternal, TestNode parentNode) {
        // Decorators are peeled off first, so an executor-aware descriptor wrapped in
        // DecoratingTestDescriptor is still found.
        TestDescriptorInternal testDescriptor = unwrapDescriptor(testDescriptorInternal);
        if (testDescriptor instanceof ExecutorAwareTestDescriptor) {
            return ((ExecutorAwareTestDescriptor) testDescriptor).getExecutorDescriptor();
        } else if (DevelocityPlugin.isMultiApplication() && RuntimeFlags.isEnabled() && !Objects.equals(testDescriptor.getClass().getClassLoader(), TestEventReporter.class.getClassLoader())) {
            try {
                ClassLoader classLoader = testDescriptor.getClass().getClassLoader();
                Class<?> executorAwareTestDescriptorInFlightClass = classLoader.loadClass(ExecutorAwareTestDescriptor.class.getName());
                if (executorAwareTestDescriptorInFlightClass.isInstance(testDescriptor)) {
                    // The foreign object is bridged to this loader's interface, and its executor
                    // descriptor is converted into a local TestExecutorDescriptor.
                    return TestExecutorDescriptor.from(
                        ClassLoaderBridge.adapt(testDescriptor, ExecutorAwareTestDescriptor.class).getExecutorDescriptor()
                    );
                }
            } catch (ReflectiveOperationException ignore) {
            }
        }

        // In the fallback, a test inherits its parent's executor. A top-level test with no
        // executor information gets one named after its own descriptor, so a class node named
        // FooTest gets executor FooTest, and its method nodes then inherit it.
        return Optional.ofNullable(parentNode).map(node -> node.descriptor.executorDescriptor).orElseGet(() ->
            TestExecutorDescriptor.named(Objects.requireNonNull(testDescriptorInternal.getName()))
        );
    }

    /**
     * Loops because decorators can be nested.
     */
    private static TestDescriptorInternal unwrapDescriptor(TestDescriptorInternal testDescriptor) {
        TestDescriptorInternal result = testDescriptor;
        while (result instanceof DecoratingTestDescriptor) {
            result = ((DecoratingTestDescriptor) result).getDescriptor();
        }
        return result;
    }

    /**
     * Root node of one test task; it holds the task key, both stores and the selection counts that
     * the task's tests consume.
     */
    private static final class TaskNode extends AbstractTestNode<TestDescriptorData> {
        private final PlannedNodeKey taskKey;
        private final PtsDataStore ptsStore;
        private final TestEventRecorder testDistributionStore;
        /**
         * Counts keyed by class name; each entry is handed out once, to the first test started
         * with that class name.
         */
        private final Map<String, Integer> indexCounts = new HashMap<>();

        TaskNode(long nodeId, PlannedNodeKey taskKey, PtsDataStore ptsStore, TestEventRecorder testDistributionStore) {
            super(nodeId);
            this.taskKey = taskKey;
            this.ptsStore = ptsStore;
            this.testDistributionStore = testDistributionStore;
        }

        void flushStores() {
            // putAll merges the loaded selections into the map, and TestNode.reportStarted later
            // consumes them entry by entry.
            ptsStore.loadSelections(taskKey, indexCounts::putAll);
            testDistributionStore.recordTestStarted(taskKey);
        }

        /**
         * Called when the task operation finishes; PTS is told first, then the distribution state
         * is removed.
         */
        void recordStart(Timestamp currentTime) {
            ptsStore.taskFinished(taskKey);
            testDistributionStore.recordTestStarting(taskKey, currentTime);
        }
    }

    private static final class TestNode {
        private final long nodeId;
        private final TestDescriptorData descriptor;
        // the nearest ancestor that represents a test task
        private final TaskNode task;
        // null for tests directly below the test task
        private final TestNode parent;
        /**
         * Output is held until finish so that it can be dropped when recordOutcome rejects the
         * outcome.
         */
        private final List<TimedEvent<TestOutput_1_0>> outputEvents = new ArrayList<>();
        private final PtsDataStore ptsStore;
        private final TestEventRecorder testDistributionStore;

        private TestNode(TestDescriptorData descriptor, TaskNode task, TestNode parent, PtsDataStore ptsStore, TestEventRecorder testDistributionStore) {
            this.parent = parent;
            // The id comes from the task's allocator and is released again in reportFinished.
            this.nodeId = task.idAllocator.allocate(descriptor);
            this.descriptor = descriptor;
            this.task = task;
            this.ptsStore = ptsStore;
            this.testDistributionStore = testDistributionStore;
        }

        void reportStarted(EventSink eventSink, Timestamp timestamp, TestNode parent, ExecutorIdStore<TestExecutorDescriptor> testExecutorIdStore) {
            String testName = Objects.requireNonNull(descriptor.testName());
            TestDescriptorInternal testDescriptor = descriptor.internal;
            // Only a top-level local test reports its executor as assigned here; a test counts as
            // local when PTS is inactive and no distribution configuration was recorded for the
            // task.
            if (parent == null && isLocal()) {
                testDistributionStore.recordExecutorAssigned(timestamp, task.taskKey, descriptor.executorDescriptor);
            }
            // The class-name count is removed as it is read: with counts {FooTest=3}, the first
            // FooTest node sends 3 and every later one sends null. The display name is sent only
            // when it differs from the test name.
            eventSink.send(timestamp, new TestStarted_1_3(
                task.taskId,
                nodeId,
                parent == null
                    ? null
                    : parent.nodeId,
                testName,
                descriptor.className(),
                descriptor.isComposite(),
                task.indexCounts.remove(descriptor.className()),
                nameIfDistinct(testName, descriptor.displayName()),
                executorRestriction(testDescriptor),
                testExecutorIdStore.findId(descriptor.executorDescriptor),
                executorAssignmentReason(testDescriptor)
                ));
        }

        /**
         * Remote tests ask the recorder for the reason. Local ones get DEFAULT only when class
         * name equals name, and no reason otherwise.
         */
        private TestExecutorAssignmentReason_1 executorAssignmentReason(TestDescriptorInternal testDescriptor) {
            if (isRemote()) {
                return testDistributionStore.assignmentReasonOf(task.taskKey, testDescriptor);
            }
            return hasMatchingClassAndName(testDescriptor) ? TestExecutorAssignmentReason_1.DEFAULT : null;
        }

        /**
         * Follows the same pattern as the assignment reason, with NONE as the local value.
         */
        private ExecutorRestriction_1 executorRestriction(TestDescriptorInternal testDescriptor) {
            if (isRemote()) {
                return testDistributionStore.executorRestrictionOf(task.taskKey, testDescriptor);
            }
            return hasMatchingClassAndName(testDescriptor) ? ExecutorRestriction_1.NONE : null;
        }

        /**
         * Objects.equals also treats two null values as a match.
         */
        private static boolean hasMatchingClassAndName(TestDescriptorInternal testDescriptor) {
            return Objects.equals(testDescriptor.getClassName(), testDescriptor.getName());
        }

        private boolean isRemote() {
            return !isLocal();
        }

        /**
         * Either an active PTS selection or a recorded distribution configuration for the task
         * makes its tests count as remote.
         */
        private boolean isLocal() {
            return !(
                ptsStore.isActive(task.taskKey)
                    || testDistributionStore.isAssignedToExecutor(task.taskKey));
        }

        /**
         * Returning null means the display name adds nothing beyond the test name.
         */
        private static String nameIfDistinct(String testName, String displayName) {
            if (Objects.equals(testName, displayName)) {
                return null;
            }
            return displayName;
        }

        void addOutput(Timestamp timestamp, TestOutputEvent output) {
            // Only the StdErr destination sets the flag; every other destination is recorded as
            // stdout.
            TestOutput_1_0 ev = new TestOutput_1_0(task.taskId, nodeId,
                output.getMessage(), output.getDestination() == TestOutputEvent.Destination.StdErr);
            outputEvents.add(new TimedEvent<>(timestamp, ev));
        }

        private void reportFinished(EventSink eventSink,
                                    Timestamp timestamp,
                                    Optional<TestResult> testResult,
                                    Throwable failure,
                                    ExceptionDataStore exceptionDataStore,
                                    EventSink outputEventSink) {
            long taskId = task.taskId;
            // The node id goes back to the allocator before any event is sent.
            task.idAllocator.release(descriptor);
            // The event time prefers the result's own end time and uses the operation's finish
            // time when there is no result.
            Timestamp eventTimestamp = testResult.map(result -> timestamp.withActual(result.getEndTime())).orElse(timestamp);
            if (testResult.isPresent()) {
                // Buffered output is emitted only if the task accepts this outcome, and it goes to
                // the separate output sink with each line's original timestamp.
                if (task.recordOutcome(descriptor, toOutcome(testResult.get().getResultType()))) {
                    for (TimedEvent<TestOutput_1_0> timedOutput : outputEvents) {
                        outputEventSink.emit(timedOutput.timestamp, timedOutput.event);
                    }
                }
                // The failed and skipped flags are taken from the result type, so a success sends
                // false for both.
                eventSink.send(eventTimestamp, new TestFinished_1_1(
                    taskId,
                    nodeId,
                    testResult.get().getResultType() == TestResult.ResultType.FAILURE,
                    testResult.get().getResultType() == TestResult.ResultType.SKIPPED,
                    exceptionDataStore.record(testResult.get().getException())));
            } else {
                // If the task/test did not execute, just include the failure that occurred
                eventSink.send(eventTimestamp, new TestFinished_1_1(taskId, nodeId, true, false, exceptionDataStore.record(failure)));
            }
            // The buffer is cleared in every case, so output that was not emitted is discarded.
            outputEvents.clear();
            // Top-level nodes release their executor whether they count as local or remote;
            // TestDistributionTracker drops the call when the task's state is already gone.
            if (parent == null) {
                testDistributionStore.recordExecutorReleased(eventTimestamp, task.taskKey, descriptor.executorDescriptor);
            }
        }

    }

    /**
     * Any result type this switch does not map fails fast.
     */
    private static AbstractTestNode.TestOutcome toOutcome(TestResult.ResultType resultType) {
        switch (resultType) {
            case SUCCESS: return AbstractTestNode.TestOutcome.SUCCESS;
            case FAILURE: return AbstractTestNode.TestOutcome.FAILURE;
            case SKIPPED: return AbstractTestNode.TestOutcome.SKIPPED;
            default: throw new IllegalStateException("Result type " + resultType + " is unknown");
        }
    }


}
