/*
 * Listens to two build operations, task graph calculation and the when-ready notification, and
 * turns each start and finish into events on the sink. Each start registers a per-operation key
 * that assigns an id, and the matching finish looks that key up so both events share the id. When
 * a calculation finishes with a result, its plan is emitted either as generic nodes including
 * transform steps or as tasks only, depending on the Gradle version, with ids drawn from the
 * shared node key store. The transform step identity store is also hooked to final component data
 * so pending identities get committed.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.enterprise.version.features.GradleVersionFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.eventmodel.gradle.PlannedNode_1_0;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.plugin.internal.capture.BuildPath;
import com.torronix.scan.plugin.internal.capture.WhenReadyKey;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.util.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.context.EventContext;
import com.torronix.scan.plugin.internal.keys.IdStore;
import com.torronix.scan.plugin.internal.keys.IdStores;
import com.torronix.scan.plugin.internal.keys.OperationKey;
import com.torronix.scan.plugin.internal.keys.ValueStore;
import com.torronix.scan.plugin.internal.operations.listeners.OperationListenerRegistry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.gradle.execution.taskgraph.NotifyTaskGraphWhenReadyBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.PlannedNode;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.PlannedTask;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.Result;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType.TaskIdentity;
import org.gradle.internal.taskgraph.NodeIdentity;
import org.gradle.operations.dependencies.transforms.PlannedTransformStepIdentity;

/**
 * Adds listener(s) to register the task graph and when-ready execution build operations into the event stream.
 */
public class TaskGraphEvents {

    /**
     * The two version flags and the seen-id set are captured once here and shared by every
     * calculation this registration observes, so a node already emitted by an earlier calculation
     * is not emitted again.
     */
    public static void register(EventSink eventSink, OperationListenerRegistry operations, ValueStore<NodeKey> nodeKeyIdStore, BuildAgentVersion2 gradleVersion, ComponentDataStore componentDataStore, ExceptionDataStore exceptionDataStore, TransformStepIdentityStore transformStepIdentityStore) {
        boolean recordTransformStepNodes = gradleVersion.isAtLeast(GradleVersionFeature.TRANSFORM_STEP_NODES);
        boolean recordTasks = gradleVersion.isAtLeast(GradleVersionFeature.TASK_PLAN);
        Set<Long> seenPlannedIds = new HashSet<>();

        // Calculations and when-ready notifications use separate id stores, each created once per
        // registration.
        IdStore buildPathStore = IdStores.create();
        operations.listen(CalculateTaskGraphBuildOperationType.class)
            .onStart((opContext, details) -> {
                EventContext eventContext = opContext.startContext();
                String path = details.getBuildPath();
                // Registers a key for this operation and assigns its id now; onFinish looks the
                // same key up by its class to reuse the id.
                long id = opContext.register(new BuildPathKey(BuildPath.fromPath(path), buildPathStore)).assignId();
                eventSink.send(eventContext, new TaskGraphCalculationStarted_1_1(id, path));
            })
            .onFinish((opContext, details, result, failure) -> {
                EventContext eventContext = opContext.finishContext();
                // Retrieves the id assigned at start, so the started and finished events for one
                // calculation carry the same id.
                long id = opContext.lookup(BuildPathKey.class).id();
                // A null result means no graph was produced: no planned nodes are sent and the
                // finished event carries null task paths.
                if (result != null) {
                    // The node plan takes precedence: when both features are available only
                    // recordPlannedNodes runs, and on versions lacking both nothing is planned.
                    if (recordTransformStepNodes) {
                        ExecutionPlanEvents.recordPlannedNodes(eventSink, eventContext, nodeKeyIdStore, seenPlannedIds, result);
                    } else if (recordTasks) {
                        TaskPlanEvents.recordPlannedTasks(eventSink, eventContext, nodeKeyIdStore, seenPlannedIds, result);
                    }
                }
                // Sent after any planned node events; the failure goes through the exception
                // store, and requested and excluded paths are null without a result.
                eventSink.send(eventContext, new TaskGraphCalculationFinished_1_2(
                    id,
                    (result != null) ? result.getRequestedTaskPaths() : null,
                    (result != null) ? result.getExcludedTaskPaths() : null,
                    exceptionDataStore.capture(failure)
                ));
            });

        IdStore whenReadyStore = IdStores.create();
        operations.listen(NotifyTaskGraphWhenReadyBuildOperationType.class)
            .onStart((opContext, details) -> {
                EventContext eventContext = opContext.startContext();
                BuildPath buildPath = BuildPath.fromPath(details.getBuildPath());
                // WhenReadyKey is keyed on the parsed build path within this registration's own
                // store, giving the when-ready start and finish a shared id.
                long id = opContext.register(new WhenReadyKey(whenReadyStore, buildPath)).assignId();
                eventSink.send(eventContext, new TaskGraphWhenReadyExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((opContext, details, result, failure) -> {
                EventContext eventContext = opContext.finishContext();
                long id = opContext.lookup(WhenReadyKey.class).id();
                eventSink.send(eventContext, new TaskGraphWhenReadyExecutionFinished_1_0(id));
            });
        // Pending transform step identities can only be completed once final component data
        // exists, so the store's finish is wired to that moment here.
        componentDataStore.addFinalComponentListener(transformStepIdentityStore::finish);
    }

    /**
     * Records the planned task events.
     */
    private static final class TaskPlanEvents {

        /**
         * For each planned task, resolves its id through the node key store and skips it when the
         * shared set already holds that id; otherwise sends the task with its dependency,
         * must-run-after, should-run-after and finalized-by edges converted to ids through the
         * same store. Example: if the task with id 7 appears in two calculations, only the first
         * sends its PlannedTask event.
         */
        private static void recordPlannedTasks(EventSink eventSink, EventContext timestamp, ValueStore<NodeKey> nodeKeyIdStore, Set<Long> seenPlannedTasks, Result result) {
            for (PlannedTask task : result.getTaskPlan()) {
                TaskIdentity taskIdentity = task.getTask();
                long taskId = nodeKeyIdStore.idFor(taskKey(taskIdentity), timestamp);
                // Set.add returns false for an id already present, so each task id is sent at most
                // once per registration.
                if (!seenPlannedTasks.add(taskId)) {
                    continue;
                }
                eventSink.send(timestamp, new PlannedTask_1_0(
                    taskId,
                    taskIdentity.getBuildPath(),
                    taskIdentity.getTaskPath(),
                    taskIds(nodeKeyIdStore, task.getDependencies(), timestamp),
                    taskIds(nodeKeyIdStore, task.getMustRunAfter(), timestamp),
                    taskIds(nodeKeyIdStore, task.getShouldRunAfter(), timestamp),
                    taskIds(nodeKeyIdStore, task.getFinalizedBy(), timestamp)
                ));
            }
        }

        private static List<Long> taskIds(ValueStore<NodeKey> nodeKeyIdStore, List<TaskIdentity> identities, EventContext timestamp) {
            // Edges are keyed the same way as the task itself, so an edge and its target task
            // resolve through the same key.
            return CollectionUtils.map(identities, identity -> nodeKeyIdStore.idFor(taskKey(identity), timestamp));
        }

        private static NodeKey taskKey(TaskIdentity identity) {
            // Builds the key from build path, task path and task id; its equality and written form
            // are defined by TaskKey.
            return TaskKey.create(identity.getBuildPath(), identity.getTaskPath(), identity.getTaskId());
        }
    }

    /**
     * Emits the plan form that includes transform steps, sending every planned node as a
     * PlannedNode_1_0 with its dependency ids.
     */
    private static final class ExecutionPlanEvents {

        private static void recordPlannedNodes(EventSink eventSink, EventContext timestamp, ValueStore<NodeKey> nodeKeyIdStore, Set<Long> seenPlannedNodes, Result result) {
            // Only task and transform step nodes are requested, which are the two identity kinds
            // keyFor can turn into keys.
            List<? extends PlannedNode> nodes = result.getExecutionPlan(new HashSet<>(Arrays.asList(NodeIdentity.NodeType.TASK, NodeIdentity.NodeType.TRANSFORM_STEP)));
            for (PlannedNode node : nodes) {
                NodeIdentity nodeIdentity = node.getNodeIdentity();
                long nodeId = nodeId(nodeKeyIdStore, nodeIdentity, timestamp);
                if (!seenPlannedNodes.add(nodeId)) {
                    continue;
                }
                // Tasks also carry the three ordering relations, given as task identities; other
                // nodes, such as transform steps, have only node dependencies and send null for
                // those three lists.
                if (node instanceof PlannedTask task) {
                    eventSink.send(timestamp, new PlannedNode_1_0(
                        nodeId,
                        nodeIds(nodeKeyIdStore, task.getNodeDependencies(), timestamp),
                        taskNodeIds(nodeKeyIdStore, task.getMustRunAfter(), timestamp),
                        taskNodeIds(nodeKeyIdStore, task.getShouldRunAfter(), timestamp),
                        taskNodeIds(nodeKeyIdStore, task.getFinalizedBy(), timestamp)
                    ));
                } else {
                    eventSink.send(timestamp, new PlannedNode_1_0(
                        nodeId,
                        nodeIds(nodeKeyIdStore, node.getNodeDependencies(), timestamp),
                        null,
                        null,
                        null
                    ));
                }
            }
        }

        private static List<Long> taskNodeIds(ValueStore<NodeKey> nodeKeyIdStore, List<TaskIdentity> identities, EventContext timestamp) {
            // Ordering relations hold only task identities, but going through keyFor yields the
            // same key as for node dependencies of the same task.
            return CollectionUtils.map(identities, identity -> nodeKeyIdStore.idFor(keyFor(identity), timestamp));
        }

        private static List<Long> nodeIds(ValueStore<NodeKey> nodeKeyIdStore, List<? extends NodeIdentity> identities, EventContext timestamp) {
            // Dependencies may mix tasks and transform steps; keyFor picks the key type per
            // element and throws for any other kind.
            return CollectionUtils.map(identities, identity -> nodeKeyIdStore.idFor(keyFor(identity), timestamp));
        }

    }

    private TaskGraphEvents() {
    }

    /**
     * Per-operation key for a graph calculation, identified by build path within the store it is
     * given; the store is also kept as a field.
     */
    static final class BuildPathKey extends OperationKey<BuildPath> {
        final IdStore idStore;

        BuildPathKey(BuildPath object, IdStore idStore) {
            super(idStore, object);
            this.idStore = idStore;
        }
    }

    private static long nodeId(ValueStore<NodeKey> nodeKeyIdStore, NodeIdentity identity, EventContext timestamp) {
        return nodeKeyIdStore.idFor(keyFor(identity), timestamp);
    }

    /**
     * Dispatches on the runtime identity type: tasks become TaskKey, transform steps become
     * TransformStepKey, and anything else throws IllegalArgumentException naming the class, which
     * propagates out of the recording call.
     */
    private static NodeKey keyFor(NodeIdentity identity) {
        if (identity instanceof TaskIdentity taskIdentity) {
            return taskKey(taskIdentity);
        } else if (identity instanceof PlannedTransformStepIdentity transformStepIdentity) {
            return transformKey(transformStepIdentity);
        } else {
            throw new IllegalArgumentException("Unknown node identity type: " + identity.getClass().getName());
        }
    }

    private static NodeKey taskKey(TaskIdentity identity) {
        return TaskKey.create(identity.getBuildPath(), identity.getTaskPath(), identity.getTaskId());
    }

    private static NodeKey transformKey(PlannedTransformStepIdentity identity) {
        return TransformStepKey.fromIdentity(identity);
    }
}
