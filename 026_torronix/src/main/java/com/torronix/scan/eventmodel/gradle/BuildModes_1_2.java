/*
 * Keeps the ten-value set of 1_0 while still being a BuildModes_1_1. Its constructor takes no
 * cache flag and hands false to the parent, so taskOutputCache is always false on instances of
 * this class.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildModes_1_2 extends BuildModes_1_1{
    @JsonCreator
    public BuildModes_1_2(boolean refreshDependencies, boolean parallelProjectExecution, boolean rerunTasks, boolean continuous, boolean continueOnFailure, boolean configureOnDemand, boolean daemon, boolean offline, boolean dryRun, int maxWorkers) {
        super(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon, offline, dryRun, maxWorkers, false);
    }

    /**
     * Leaves out the inherited taskOutputCache, which the constructor fixes at false, and prints
     * only the ten fields the creator accepts.
     */
    @Override
    public String toString() {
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
