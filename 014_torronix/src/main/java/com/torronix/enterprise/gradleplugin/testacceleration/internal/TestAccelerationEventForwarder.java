/*
 * Relays test acceleration client events to a TestAccelerationEventListener, adding the build
 * path, task path and task id of one task to every call. Most handlers pass event fields straight
 * through. Distribution config is sent only when distribution is enabled. Executor descriptors are
 * split into id, host name, pool value and type, and selection results and verification steps are
 * reduced to maps keyed by each test id's last segment. The forwarder holds no mutable state, so
 * each event is handled on its own.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.testacceleration.client.execution.SessionContext;
import com.torronix.enterprise.testacceleration.client.execution.SessionStarted;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.execution.TestDistributionConfig;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanVerificationFinished;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorAssigned;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferFinished;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.RemoteExecutorsRequested;
import com.torronix.enterprise.testacceleration.client.executor.event.TestPartitionRescheduled;
import com.torronix.enterprise.testacceleration.client.listener.EventListenerAdapter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinished;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStarted;
import com.torronix.enterprise.testacceleration.client.session.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.scan.plugin.internal.graphnodes.TaskKey;
import com.torronix.scan.plugin.internal.core.testacceleration.TestAccelerationEventListener;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Forwards test acceleration events to the listener along with the task key. */
public class TestAccelerationEventForwarder extends EventListenerAdapter {

    /**
     * Receiver of every call; the forwarder itself adds only the task identity taken from taskKey.
     */
    private final TestAccelerationEventListener listener;
    /**
     * Supplies the build path, task path and task id passed as the first three arguments of each
     * listener call.
     */
    private final TaskKey taskKey;

    TestAccelerationEventForwarder(TestAccelerationEventListener listener, TaskKey taskKey) {
        this.listener = listener;
        this.taskKey = taskKey;
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStarted event) {
        // The selection mode is sent as its enum constant name.
        listener.onTestSelectionStarted(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getMode().name());
    }

    @Override
    public void onSessionStarted(SessionStarted event) {
        SessionContext session = event.getSessionContext();
        TestDistributionConfig distConfig = session.getTestDistributionConfig();
        // With distribution disabled, no configuration call is made at all.
        if (distConfig.isEnabled()) {
            // The wait timeout goes out in milliseconds, and build requirements as a set of their
            // string forms, so equal strings collapse into one entry.
            listener.onTestDistributionConfigured(taskKey.getBuildPath(),
                taskKey.getPath(),
                taskKey.getTaskId(),
                distConfig.getMaxLocalExecutors(),
                distConfig.getMaxRemoteExecutors(),
                distConfig.isRemoteExecutionPreferred(),
                distConfig.getWaitTimeout().toMillis(),
                session.getRetryConfig().getRetryInSameJvm(),
                session.getBuildRequirements().stream().map(BuildRequirement::asString).collect(Collectors.toSet()));
        }
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinished event) {
        // A null failure type marks success, in which case the result must be present.
        if (event.getFailureType() == null) {
            TestSelectionResult result = Objects.requireNonNull(event.getResult());
            Map<String, Integer> selectionTestCountByReason = countTestsByReason(result.getSelectedTestsByReason());
            Map<String, Integer> implicitTestCountByReason = countTestsByReason(result.getImplicitTestsByReason());

            // only durations of the implicitly selected tests
            Map<String, Duration> selectionDurations = filterDurations(result, implicitTestCountByReason::containsKey);

            // The optional status is mapped to its enum name, staying empty when the event has
            // none.
            listener.onTestSelectionFinishedSuccessfully(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), selectionTestCountByReason, implicitTestCountByReason, selectionDurations, event.getStatus().map(Enum::name));
        } else {
            // On failure, the failure type's name and the message are sent instead of any
            // selection maps.
            listener.onTestSelectionFinishedWithFailure(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getFailureType().name(), event.getFailureMessage(), event.getStatus().map(Enum::name));
        }
    }

    /**
     * Builds a map from each test id's last segment to the code of the reason it is listed under.
     * When two tests share a last segment, or one test appears under several reasons, the entry
     * visited last wins, and the iteration order of the input maps decides which one that is.
     */
    private static Map<String, Integer> countTestsByReason(Map<? extends TestSelectionResult.Reason, Set<TestId>> testIdsByReason) {
        Map<String, Integer> countByReason = new HashMap<>();
        testIdsByReason.forEach((reason, testIds) -> {
            testIds.forEach(testId -> countByReason.put(testId.getLastSegment(), reason.getCode()));
        });
        return countByReason;
    }

    /**
     * Keeps selection durations whose test's last segment passes the filter and keys them by that
     * segment. When two tests share a segment, the merge function passes both durations to
     * Preconditions.checkArgument and keeps the first.
     */
    private static Map<String, Duration> filterDurations(TestSelectionResult result, Predicate<String> testIdFilter) {
        return result.getSelectionDurations()
            .entrySet().stream()
            .filter(e -> testIdFilter.test(e.getKey().getLastSegment()))
            .collect(Collectors.toMap(
                e -> e.getKey().getLastSegment(), Map.Entry::getValue, (v1, v2) -> {
                    Preconditions.checkArgument(v1, v2);
                    return v1;
                })
            );
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        // Discovery events forward only the task identity; no event details are passed on.
        listener.onTestDiscoveryStarted(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId());
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinished event) {
        listener.onTestDiscoveryFinished(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId());
    }

    @Override
    public void onExecutorAssigned(ExecutorAssigned event) {
        TestExecutorDescriptor executorDescriptor = event.getExecutor();
        // A descriptor without a pool sends null as the pool value.
        listener.onExecutorAssigned(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), executorDescriptor.getId(), executorDescriptor.getHostName(), executorDescriptor.getPoolId().map(PoolId::getValue).orElse(null), executorDescriptor.getType());
    }

    @Override
    public void onInputFileTransferStarted(FileTransferStarted event) {
        // Input transfers carry no executor, unlike the output transfer calls, which add the
        // executor's details.
        listener.onInputFileTransferStarted(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getSize(), event.getFile());
    }

    @Override
    public void onInputFileTransferFinished(FileTransferFinished event) {
        // Finish calls add the transfer duration to the size and file.
        listener.onInputFileTransferFinished(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getSize(), event.getFile(), event.getDuration());
    }

    @Override
    public void onOutputFileTransferStarted(TestExecutorDescriptor testExecutorDescriptor, FileTransferStarted event) {
        listener.onOutputFileTransferStarted(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getSize(), event.getFile(), testExecutorDescriptor.getId(), testExecutorDescriptor.getHostName(), testExecutorDescriptor.getPoolId().map(PoolId::getValue).orElse(null), testExecutorDescriptor.getType());
    }

    @Override
    public void onOutputFileTransferFinished(TestExecutorDescriptor testExecutorDescriptor, FileTransferFinished event) {
        listener.onOutputFileTransferFinished(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getSize(), event.getFile(), event.getDuration(), testExecutorDescriptor.getId(), testExecutorDescriptor.getHostName(), testExecutorDescriptor.getPoolId().map(PoolId::getValue).orElse(null), testExecutorDescriptor.getType());
    }

    @Override
    public void onRemoteExecutorsRequested(RemoteExecutorsRequested event) {
        // Only the requested executor count is forwarded.
        listener.onRemoteExecutorsRequested(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getRequestedCount());
    }

    @Override
    public void onTestPartitionRescheduled(TestPartitionRescheduled event) {
        // Rescheduled tests are sent as full id values rather than the last segments used in the
        // selection maps.
        listener.onTestPartitionRescheduled(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), event.getTestIds().stream().map(TestId::getValue).collect(Collectors.toSet()));
    }

    @Override
    public void onTestPlanVerificationFinished(TestPlanVerificationFinished event) {
        listener.onTestPlanVerificationFinished(taskKey.getBuildPath(), taskKey.getPath(), taskKey.getTaskId(), toRestrictionTestIds(event));
    }

    /**
     * Maps each restriction's enum name to the last segments of the test ids in all its steps,
     * flattened into one set so repeats across steps collapse.
     */
    private static Map<String, Set<String>> toRestrictionTestIds(TestPlanVerificationFinished event) {
        return event.getStepsByRestriction().entrySet().stream()
            .collect(Collectors.toMap(
                e -> e.getKey().name(),
                e -> e.getValue().stream()
                    .flatMap(r -> r.getTestIds().stream().map(TestId::getLastSegment))
                    .collect(Collectors.toSet()))
            );
    }
}
