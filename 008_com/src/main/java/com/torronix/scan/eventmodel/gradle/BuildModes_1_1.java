/*
 * Adds a task output cache flag to the build-mode record and hands the ten inherited values
 * straight to BuildModes_1_0. Like its parent, it has no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "3.1")
@PluginVersion(since = "1.3")
public class BuildModes_1_1 extends BuildModes_1_0 {

    public final boolean taskOutputCache;

    @JsonCreator
    public BuildModes_1_1(
        boolean refreshDependencies,
        boolean parallelProjectExecution,
        boolean rerunTasks,
        boolean continuous,
        boolean continueOnFailure,
        boolean configureOnDemand,
        boolean daemon,
        boolean offline,
        boolean dryRun,
        int maxWorkers,
        boolean taskOutputCache
    ) {
        // Arguments reach super by position, and nine of them share the boolean type, so a swapped
        // pair would compile silently. This order must match the parent constructor exactly.
        super(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon, offline, dryRun, maxWorkers);
        this.taskOutputCache = taskOutputCache;
    }

    @Override
    public String toString() {
        // The new flag prints first, followed by the inherited fields in the same order the
        // parent's toString uses.
        return "BuildModes_1_1{"
            + "taskOutputCache=" + taskOutputCache
            + ", refreshDependencies=" + refreshDependencies
            + ", parallelProjectExecution=" + parallelProjectExecution
            + ", rerunTasks=" + rerunTasks
            + ", continuous=" + continuous
            + ", continueOnFailure=" + continueOnFailure
            + ", configureOnDemand=" + configureOnDemand
            + ", daemon=" + daemon
            + ", offline=" + offline
            + ", dryRun=" + dryRun
            + ", maxWorkers=" + maxWorkers
            + '}';
    }

}
