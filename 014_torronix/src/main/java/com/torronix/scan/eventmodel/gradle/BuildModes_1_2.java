/*
 * Records a build's mode switches and worker count as an immutable event payload read from JSON.
 * It takes ten values and forwards them to BuildModes_1_1, whose fields it reads back in toString.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.10")
public class BuildModes_1_2 extends BuildModes_1_1 {

    @JsonCreator
    public BuildModes_1_2(boolean refreshDependencies, boolean parallelProjectExecution, boolean rerunTasks, boolean continuous,
                          boolean continueOnFailure, boolean configureOnDemand, boolean daemon, boolean offline, boolean dryRun, int maxWorkers) {
        // The inherited constructor takes an eleventh flag that this payload has no input for, so
        // every instance built here passes false for it.
        super(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon,
                offline, dryRun, maxWorkers, false);
    }

    @Override
    public String toString() {
        // Prints only the ten values that this constructor accepts.
        return "BuildModes_1_2{" +
               "refreshDependencies=" + refreshDependencies +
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
