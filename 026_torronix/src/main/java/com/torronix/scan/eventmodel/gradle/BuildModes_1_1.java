/*
 * Extends the 1_0 build modes with one more flag. The constructor forwards the first ten values to
 * the parent constructor in the same order and keeps the eleventh, taskOutputCache, in its own
 * field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildModes_1_1 extends BuildModes_1_0 {
    /**
     * Set once from the last constructor argument; BuildModes_1_2 always passes false here.
     */
    public final boolean taskOutputCache;

    @JsonCreator
    public BuildModes_1_1(boolean refreshDependencies, boolean parallelProjectExecution, boolean rerunTasks, boolean continuous, boolean continueOnFailure, boolean configureOnDemand, boolean daemon, boolean offline, boolean dryRun, int maxWorkers, boolean taskOutputCache) {
        super(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon, offline, dryRun, maxWorkers);
        this.taskOutputCache = taskOutputCache;
    }

    /**
     * Lists taskOutputCache first, then the ten inherited fields in parent order, under its own
     * label so the output shows which shape produced it.
     */
    @Override
    public String toString() {
        return "BuildModes_1_1{" +
                "taskOutputCache=" + taskOutputCache +
                ", refreshDependencies=" + refreshDependencies +
                ", parallelProjectExecution=" + parallelProjectExecution +
                ", rerunTasks=" + rerunTasks +
                ", continuous=" + continuous +
                ", continueOnFailure=" + continueOnFailure +
                ", configureOnDemand=" + configureOnDemand +
                ", daemon=" + daemon +
                ", offline=" + offline +
                ", dryRun=" + dryRun +
                ", maxWorkers=" + maxWorkers +
                '}';
    }
}
