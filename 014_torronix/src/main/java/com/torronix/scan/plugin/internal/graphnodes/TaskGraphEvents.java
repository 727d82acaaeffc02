/*
 * Listens to the task graph calculation and when-ready notification build operations, and turns
 * each operation into a start event and a finish event on the event sink. On calculation start an
 * id is allocated, attached to the operation context and read back on finish. On finish the
 * planned nodes of the result are emitted before the finished event. The build tool version and
 * the artifact transform gate state decide which node events are sent and where. A set of node ids
 * shared by all calculations keeps a node from being sent twice to the same sink.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.PlannedNode_1_0;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_2;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.plugin.internal.capture.BuildPathId;
import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.parents.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.collections.Lists;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.gradle.execution.taskgraph.NotifyTaskGraphWhenReadyBuildOperationType;
import org.gradle.internal.taskgraph.CalculateTaskGraphBuildOperationType;
import org.gradle.internal.taskgraph.NodeIdentity;
import org.gradle.operations.dependencies.transforms.PlannedTransformStepIdentity;

public class TaskGraphEvents {
    public static void registerTaskGraphEvents(EventSink eventSink, ArtifactTransformEventGate artifactTransformEventSink, BuildOperationRegistry operations, NodeKeyIdStore nodeKeyIdStore, BuildAgentVersion3 gradleVersion, ExceptionDataStore exceptionDataStore) {
        // Together the two version checks choose the planned-node form, the older planned-task
        // form, or no plan events at all when the version has neither feature.
        boolean canTransformSafely = gradleVersion.isAtLeast(BuildFeature.PLANNED_NODES);
        boolean canTransformIdentities = gradleVersion.isAtLeast(BuildFeature.PLANNED_TASKS);

        // Shared by every calculation registered here: a node id sent for one calculation is
        // skipped by later ones, so id 7 planned in two graphs is sent once.
        Set<Long> seenPlannedNodes = new HashSet<>();

        // Calculation ids come from a store of their own, separate from the node id store and from
        // the when-ready build path store.
        IdStore calculationIds = IdStores.create();

        operations
            .forOperation(CalculateTaskGraphBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.startTime();

                String buildPath = details.getBuildPath();
                ConfigurationParentRef_1_0 configurationParentRef = ConfigurationParentLookup.parentRefOf(context);
                TaskGraphCalculationKey graphKey = new TaskGraphCalculationKey(BuildPathKey.of(buildPath), calculationIds);
                // Attaching the key makes it readable in onFinish through
                // attachment(TaskGraphCalculationKey.class), and the finished event relies on that
                // lookup to reuse this id.
                IdRef idRef = context.attach(graphKey);
                long calculationId = idRef.allocate();
                // This step must follow allocate, because the TASK_GRAPH_CALCULATION parent ref
                // attached to the context carries the new id.
                context.attach(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.TASK_GRAPH_CALCULATION, calculationId)));

                eventSink.send(
                    timestamp,
                    new TaskGraphCalculationStarted_1_2(
                        calculationId,
                        buildPath,
                        configurationParentRef
                    )
                );
            })
            .onFinish((finishContext, details, result, failure) -> {
                Timestamp timestamp = finishContext.finishTime();
                // The key attached on start is the only link between the two callbacks; finish has
                // no other way to recover the calculation id.
                long calculationId = finishContext.attachment(TaskGraphCalculationKey.class).id();

                // A failed calculation has no result. No plan events are sent, and the finished
                // event gets null requested and excluded task path lists together with the
                // recorded failure.
                if (result != null) {
                    if (canTransformSafely) {
                        // These are the node type filters for getExecutionPlan: tasks plus
                        // transform steps, or tasks alone.
                        Set<NodeIdentity.NodeType> taskAndTransformTypes = new HashSet<>(Arrays.asList(NodeIdentity.NodeType.TASK, NodeIdentity.NodeType.TRANSFORM_STEP));
                        Set<NodeIdentity.NodeType> taskOnlyTypes = Collections.singleton(NodeIdentity.NodeType.TASK);
                        // The gate state decides the routing. ENABLED sends all nodes to the main
                        // sink, and DISABLED sends only task nodes there. PENDING is the only
                        // state that emits twice.
                        switch (artifactTransformEventSink.getState()) {
                            case ENABLED:
                                PlannedNodeEvents.emitPlannedNodes(taskAndTransformTypes, eventSink, timestamp, nodeKeyIdStore, seenPlannedNodes, result);
                                break;
                            case DISABLED:
                                // Only task identities
                                PlannedNodeEvents.emitPlannedNodes(taskOnlyTypes, eventSink, timestamp, nodeKeyIdStore, seenPlannedNodes, result);
                                break;
                            // The pending sink gets a copy of the seen set, so ids it adds do not
                            // hide nodes from the second call. Example: with seen = {3} and a plan
                            // holding task 5 and transform 9, the pending sink receives 5, the
                            // gate receives 5 and 9, and the shared set ends as {3, 5, 9}.
                            case PENDING:
                                // The pending sink needs task identities, and skips of those already captured.
                                PlannedNodeEvents.emitPlannedNodes(taskOnlyTypes, artifactTransformEventSink.pendingSink(), timestamp, nodeKeyIdStore, new HashSet<>(seenPlannedNodes), result);
                                // The safe sink needs all nodes, skipping those already captured
                                PlannedNodeEvents.emitPlannedNodes(taskAndTransformTypes, artifactTransformEventSink, timestamp, nodeKeyIdStore, seenPlannedNodes, result);
                                break;
                        }
                    } else if (canTransformIdentities) {
                        PlannedTaskEvents.emitPlannedTasks(eventSink, timestamp, nodeKeyIdStore, seenPlannedNodes, result);
                    }
                }

                // Sent on success and on failure alike, after any plan events and with the same
                // timestamp.
                eventSink.send(
                    timestamp,
                    new TaskGraphCalculationFinished_1_2(
                        calculationId,
                        result != null ? result.getRequestedTaskPaths() : null,
                        result != null ? result.getExcludedTaskPaths() : null,
                        exceptionDataStore.record(failure)
                    )
                );
            })
        ;

        // When-ready notifications take their ids from another separate store keyed by build path,
        // so they are numbered independently of calculations.
        IdStore buildPathIds = IdStores.create();
        operations
            .forOperation(NotifyTaskGraphWhenReadyBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.startTime();

                String buildPath = details.getBuildPath();
                BuildPathId graphKey = new BuildPathId(buildPathIds, BuildPathKey.of(buildPath));
                // Same attach-then-allocate pattern as the calculation; onFinish reads the id back
                // through BuildPathId.class.
                IdRef idRef = context.attach(graphKey);
                long buildPathId = idRef.allocate();

                eventSink.send(
                    timestamp,
                    new TaskGraphWhenReadyExecutionStarted_1_0(
                        buildPathId,
                        buildPath
                    )
                );

            })
            .onFinish((finishContext, details, result, failure) -> {
                Timestamp timestamp = finishContext.finishTime();
                long buildPathId = finishContext.attachment(BuildPathId.class).id();
                eventSink.send(timestamp, new TaskGraphWhenReadyExecutionFinished_1_0(buildPathId));
            });
    }

    /**
     * Builds the older PlannedTask events. Each task and each related task is referred to by the
     * node id that the task store gives for its key.
     */
    private static final class PlannedTaskEvents {

        private static void emitPlannedTasks(EventSink eventSinkId, Timestamp timestamp, final NodeKeyIdStore nodeKeyIdStore, Set<Long> seenPlannedTasks, CalculateTaskGraphBuildOperationType.Result graphResult) {
            for (CalculateTaskGraphBuildOperationType.PlannedTask taskIDE : graphResult.getTaskPlan()) {
                CalculateTaskGraphBuildOperationType.TaskIdentity task = taskIDE.getTask();
                // The id is resolved before the seen check. add returns false for an id emitted
                // earlier, and that task is then skipped without an event.
                long taskNodeId = nodeKeyIdStore.taskNodeId(taskNodeKey(task), timestamp);

                if (seenPlannedTasks.add(taskNodeId)) {
                    eventSinkId.emit(
                        timestamp,
                        new PlannedTask_1_0(
                            taskNodeId,
                            task.getBuildPath(),
                            task.getTaskPath(),
                            taskNodeIds(nodeKeyIdStore, taskIDE.getDependencies(), timestamp),
                            taskNodeIds(nodeKeyIdStore, taskIDE.getMustRunAfter(), timestamp),
                            taskNodeIds(nodeKeyIdStore, taskIDE.getShouldRunAfter(), timestamp),
                            taskNodeIds(nodeKeyIdStore, taskIDE.getFinalizedBy(), timestamp)
                        )
                    );
                }
            }
        }

        /**
         * Each related task is resolved through the same task store, so dependencies, ordering
         * constraints and finalizers are all sent as node ids, not as paths.
         */
        private static List<Long> taskNodeIds(final NodeKeyIdStore nodeKeyIdStore, List<CalculateTaskGraphBuildOperationType.TaskIdentity> taskNodeIdentities, Timestamp timestamp) {
            return Lists.map(taskNodeIdentities, task -> nodeKeyIdStore.taskNodeId(taskNodeKey(task), timestamp));
        }

        private static TaskKey taskNodeKey(CalculateTaskGraphBuildOperationType.TaskIdentity taskIdentity) {
            // The key combines the build path, the task path and the task id of the identity.
            return TaskKey.of(taskIdentity.getBuildPath(), taskIdentity.getTaskPath(), taskIdentity.getTaskId());
        }
    }

    private static final class PlannedNodeEvents {

        /**
         * Walks the execution plan filtered to typeOfNodes and sends one PlannedNode event for
         * each node id not yet in seenPlannedNodes. The set is changed in place, and the caller
         * relies on that to skip nodes across calculations.
         */
        private static void emitPlannedNodes(Set<NodeIdentity.NodeType> typeOfNodes, EventSink eventSinkId, Timestamp timestamp, final NodeKeyIdStore nodeKeyIdStore, Set<Long> seenPlannedNodes, CalculateTaskGraphBuildOperationType.Result graphResultInput) {
            for (CalculateTaskGraphBuildOperationType.PlannedNode node : graphResultInput.getExecutionPlan(typeOfNodes)) {
                NodeIdentity nodeIdentity = node.getNodeIdentity();
                long nodeId = nodeIdOf(nodeKeyIdStore, nodeIdentity, timestamp);

                if (seenPlannedNodes.add(nodeId)) {
                    // Only tasks carry mustRunAfter, shouldRunAfter and finalizedBy, so the cast
                    // is needed to read those three lists.
                    if (node instanceof CalculateTaskGraphBuildOperationType.PlannedTask) {
                        CalculateTaskGraphBuildOperationType.PlannedTask task = (CalculateTaskGraphBuildOperationType.PlannedTask) node;
                        eventSinkId.emit(
                            timestamp,
                            new PlannedNode_1_0(
                                nodeId,
                                nodeDependencyIds(nodeKeyIdStore, task.getNodeDependencies(), timestamp),
                                taskDependencyIds(nodeKeyIdStore, task.getMustRunAfter(), timestamp),
                                taskDependencyIds(nodeKeyIdStore, task.getShouldRunAfter(), timestamp),
                                taskDependencyIds(nodeKeyIdStore, task.getFinalizedBy(), timestamp)
                            )
                        );
                    } else {
                        // Non-task nodes such as transform steps carry only their node
                        // dependencies; the three task lists are sent as null, not as empty lists.
                        eventSinkId.emit(
                            timestamp,
                            new PlannedNode_1_0(
                                nodeId,
                                nodeDependencyIds(nodeKeyIdStore, node.getNodeDependencies(), timestamp),
                                null,
                                null,
                                null
                            )
                        );
                    }
                }
            }
        }

        private static List<Long> taskDependencyIds(NodeKeyIdStore nodeKeyIdStore, List<CalculateTaskGraphBuildOperationType.TaskIdentity> taskDependencies, Timestamp timestamp) {
            // These entries are task identities, yet they still go through nodeIdOf, which turns
            // each one into a TaskKey.
            return Lists.map(taskDependencies, task -> nodeIdOf(nodeKeyIdStore, task, timestamp));
        }

        private static List<Long> nodeDependencyIds(NodeKeyIdStore nodeKeyIdStore, List<? extends NodeIdentity> nodeDependencies, Timestamp timestamp) {
            // Node dependencies may mix tasks and transform steps; nodeIdOf sends each one to the
            // matching sub-store.
            return Lists.map(nodeDependencies, nodeIdentity -> nodeIdOf(nodeKeyIdStore, nodeIdentity, timestamp));
        }
    }

    /**
     * Turns an identity into a key, then uses the key's class to pick the sub-store that allocates
     * the id. Both sub-stores write into the shared id store.
     */
    private static long nodeIdOf(NodeKeyIdStore nodeKeyIdStore, NodeIdentity nodeIdentity, Timestamp timestamp) {
        PlannedNodeKey nodeKey = identityKey(nodeIdentity);
        if (nodeKey instanceof TaskKey) {
            return nodeKeyIdStore.taskNodeId((TaskKey) nodeKey, timestamp);
        }
        if (nodeKey instanceof TransformStepKey) {
            return nodeKeyIdStore.transformStepId((TransformStepKey) nodeKey, timestamp);
        }

        // identityKey returns only TaskKey or TransformStepKey, so this line is reached only if
        // that set of key classes grows.
        throw new IllegalArgumentException("Unknown node identity type: " + nodeIdentity.getClass().getName());
    }

    private static PlannedNodeKey identityKey(NodeIdentity nodeIdentity) {
        if (nodeIdentity instanceof CalculateTaskGraphBuildOperationType.TaskIdentity) {
            return taskKey((CalculateTaskGraphBuildOperationType.TaskIdentity) nodeIdentity);
        }

        if (nodeIdentity instanceof PlannedTransformStepIdentity) {
            return transformStepKey((PlannedTransformStepIdentity) nodeIdentity);
        }

        // Any other identity type throws here, and the exception propagates out of the finish
        // callback that is resolving the plan.
        throw new IllegalArgumentException("Unknown node identity type: " + nodeIdentity.getClass().getName());
    }

    private static PlannedNodeKey taskKey(CalculateTaskGraphBuildOperationType.TaskIdentity taskIdentity) {
        return TaskKey.of(taskIdentity.getBuildPath(), taskIdentity.getTaskPath(), taskIdentity.getTaskId());
    }

    private static PlannedNodeKey transformStepKey(PlannedTransformStepIdentity transformStepIdentity) {
        return TransformStepKey.of(transformStepIdentity);
    }

    private TaskGraphEvents() {

    }
}
