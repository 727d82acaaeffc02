/*
 * Listens to build operation notifications and keeps the result of each running test task's input
 * snapshot operation in a map it shares with its owner. Recording is gated by a flag. The flag
 * turns on when one of two scan plugin classes is applied, or when configuration cache settings
 * are finalized as enabled on Gradle versions that report this. A test task's execution start is
 * remembered by operation id. When a snapshot operation finishes, its parent id finds that task
 * and the result is stored under the task's key. When the test task's execution finishes, that
 * entry is removed, so it exists from the end of the snapshot until the end of the task.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.gradleplugin.GradleEnterprisePlugin;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;
import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.configurationcache.options.ConfigurationCacheSettingsFinalizedProgressDetails;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

/**
 * Captures the input snapshots of test tasks, once the plugin has been applied or the configuration cache is enabled.
 */
final class TaskInputsNotificationListener implements BuildOperationNotificationListener {

    /**
     * Applied plugins are matched by class name, not by Class object. Among applied plugins, only
     * these two names turn the flag on.
     */
    private static final Set<String> pluginClassNames = Stream.of(
        GradleEnterprisePlugin.class.getName(),
        BuildScanPlugin.class.getName()
    ).collect(Collectors.toSet());

    private final BuildToolVersion gradleVersion;
    /**
     * Shared with TaskInputsStore, which reads it through findTaskInputs. Entries are keyed by
     * build path, task path and task id.
     */
    private final Map<TaskKey, SnapshotTaskInputsBuildOperationType.Result> testTaskInputs;

    /**
     * Starts false and is never cleared once set. Until it is set, no task is tracked and the
     * shared map is not touched, so test tasks that start before then are never recorded.
     */
    private final AtomicBoolean scanPluginApplied = new AtomicBoolean();
    // details of the executing test tasks, by operation id
    private final Map<Object, ExecuteTaskBuildOperationType.Details> executingTaskDetails = new ConcurrentHashMap<>();

    TaskInputsNotificationListener(BuildToolVersion gradleVersion, Map<TaskKey, SnapshotTaskInputsBuildOperationType.Result> testTaskInputs) {
        this.gradleVersion = gradleVersion;
        this.testTaskInputs = testTaskInputs;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        Object notificationOperationDetails = notification.getNotificationOperationDetails();
        // Plugin application is checked on every call, whatever the flag says, so the flag can
        // turn on at any point in the build.
        if (notificationOperationDetails instanceof ApplyPluginBuildOperationType.Details) {
            ApplyPluginBuildOperationType.Details pluginDetails = (ApplyPluginBuildOperationType.Details) notificationOperationDetails;
            if (pluginClassNames.contains(pluginDetails.getPluginClass().getName())) {
                scanPluginApplied.set(true);
            }
        }
        else if (scanPluginApplied.get() && notificationOperationDetails instanceof ExecuteTaskBuildOperationType.Details) {
            ExecuteTaskBuildOperationType.Details executeTaskDetails = (ExecuteTaskBuildOperationType.Details) notificationOperationDetails;

            // remember executing test tasks, to match their input snapshots when those finish
            if (Test.class.isAssignableFrom(executeTaskDetails.getTaskClass())) {
                // Only Test subclasses are kept, and each entry waits here until its child
                // snapshot operation finishes.
                executingTaskDetails.put(notification.getNotificationOperationId(), executeTaskDetails);
            }
        }
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        // An enabled configuration cache turns recording on just as an applied plugin does. A
        // disabled one leaves the flag as it was, and older Gradle versions skip the check
        // entirely.
        if (gradleVersion.isAtLeast(BuildAgentFeatures.CONFIGURATION_CACHE_SETTINGS_FINALIZED)) {
            if (notification.getNotificationOperationProgressDetails() instanceof ConfigurationCacheSettingsFinalizedProgressDetails) {
                ConfigurationCacheSettingsFinalizedProgressDetails details = (ConfigurationCacheSettingsFinalizedProgressDetails) notification.getNotificationOperationProgressDetails();
                if (details.isEnabled()) {
                    scanPluginApplied.set(true);
                }
            }
        }
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {

        // Before the flag is set, a finishing test task or snapshot changes nothing.
        if (scanPluginApplied.get()) {
            // the inputs of a test task are dropped once the task has finished
            if (notification.getNotificationOperationDetails() instanceof ExecuteTaskBuildOperationType.Details) {
                ExecuteTaskBuildOperationType.Details details = (ExecuteTaskBuildOperationType.Details) notification.getNotificationOperationDetails();
                if (Test.class.isAssignableFrom(details.getTaskClass())) {
                    // Drops the stored snapshot of the finished test task. If no snapshot was
                    // stored for that key, remove does nothing.
                    testTaskInputs.remove(taskKeyOf(details));
                }
            }
            else if (notification.getNotificationOperationResult() instanceof SnapshotTaskInputsBuildOperationType.Result) {
                // the input snapshot operation is a child of the task execution operation
                ExecuteTaskBuildOperationType.Details details = executingTaskDetails.remove(notification.getNotificationOperationParentId());
                // Null when the parent is not a tracked test task, for example a non-test task's
                // snapshot or a test task that started before the flag was set. Such results are
                // discarded. Because the entry was removed above, each task's details serve one
                // snapshot only.
                if (details != null) {
                    testTaskInputs.put(
                        taskKeyOf(details),
                        (SnapshotTaskInputsBuildOperationType.Result) notification.getNotificationOperationResult()
                    );
                }
            }

        }
    }

    /**
     * Builds the same three-part key that TaskInputsStore.findTaskInputs builds from its
     * arguments, so lookups there match the entries stored here.
     */
    private static TaskKey taskKeyOf(ExecuteTaskBuildOperationType.Details details) {
        return TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
    }
}
