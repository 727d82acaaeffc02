/*
 * Event record of the build's mode switches: nine boolean flags plus a worker count, each set once
 * by the Jackson creator constructor. It defines no equals or hashCode, so two instances compare
 * by identity. BuildModes_1_1 extends it with one more flag.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", until = "3.0")
@PluginVersion(since = "1.0", until = "1.2")
public class BuildModes_1_0 implements EventData {

    public final boolean refreshDependencies;
    public final boolean parallelProjectExecution;
    public final boolean rerunTasks;
    public final boolean continuous;
    public final boolean continueOnFailure;
    public final boolean configureOnDemand;
    public final boolean daemon;
    public final boolean offline;
    public final boolean dryRun;
    /**
     * maxWorkers is stored exactly as given, with no range check, so zero or negative values pass
     * through unchanged.
     */
    public final int maxWorkers;

    /**
     * BuildModes_1_1 forwards its arguments here by position. Any reordering of these parameters
     * must be mirrored in that super call, and swapped booleans would still compile.
     */
    @JsonCreator
    public BuildModes_1_0(
        boolean refreshDependencies,
        boolean parallelProjectExecution,
        boolean rerunTasks,
        boolean continuous,
        boolean continueOnFailure,
        boolean configureOnDemand,
        boolean daemon,
        boolean offline,
        boolean dryRun,
        int maxWorkers
    ) {
        this.refreshDependencies = refreshDependencies;
        this.parallelProjectExecution = parallelProjectExecution;
        this.rerunTasks = rerunTasks;
        this.continuous = continuous;
        this.continueOnFailure = continueOnFailure;
        this.configureOnDemand = configureOnDemand;
        this.daemon = daemon;
        this.offline = offline;
        this.dryRun = dryRun;
        this.maxWorkers = maxWorkers;
    }

    @Override
    public String toString() {
        return "BuildModes_1_0{"
            + "refreshDependencies=" + refreshDependencies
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
