/*
 * Holds one snapshot of build mode flags plus a worker count as an event payload. The JsonCreator
 * constructor is the only way to fill it: it takes the ten values in declaration order and stores
 * each one unchanged in a public final field. BuildModes_1_1 and BuildModes_1_2 extend this class,
 * so these fields are shared by both later shapes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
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
     * Stored as given, because the constructor does no range check, so a zero or negative count
     * passes straight through.
     */
    public final int maxWorkers;

    @JsonCreator
    public BuildModes_1_0(boolean refreshDependencies, boolean parallelProjectExecution, boolean rerunTasks, boolean continuous, boolean continueOnFailure, boolean configureOnDemand, boolean daemon, boolean offline, boolean dryRun, int maxWorkers) {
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

    /**
     * Prints every field in declaration order under this class's label; both subclasses override
     * it to change the label and the field list.
     */
    @Override
    public String toString() {
        return "BuildModes_1_0{" +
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
