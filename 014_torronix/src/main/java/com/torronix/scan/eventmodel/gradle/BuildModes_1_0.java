/*
 * Immutable event record of nine boolean build flags plus a maxWorkers count, built by Jackson
 * through the @JsonCreator constructor. The constructor copies each argument unchanged. equals,
 * hashCode and toString walk the same ten fields in the same order. BuildModes_1_1 extends it with
 * one more flag and passes these ten values through in the same parameter order.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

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
     * Stored without a range check, so zero or negative counts are kept as given.
     */
    public final int maxWorkers;

    /**
     * All ten parameters are primitives, so no argument can be null; BuildModes_1_1 relies on this
     * exact order when it calls super.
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass keeps a BuildModes_1_0 from equaling a BuildModes_1_1, even when all ten shared
        // values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildModes_1_0 that = (BuildModes_1_0) o;
        // Every field is a primitive, so == is enough and no null handling is needed.
        return refreshDependencies == that.refreshDependencies
            && parallelProjectExecution == that.parallelProjectExecution
            && rerunTasks == that.rerunTasks
            && continuous == that.continuous
            && continueOnFailure == that.continueOnFailure
            && configureOnDemand == that.configureOnDemand
            && daemon == that.daemon
            && offline == that.offline
            && dryRun == that.dryRun
            && maxWorkers == that.maxWorkers;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each value. A Boolean hashes to 1231 for true and 1237 for false, and
        // maxWorkers hashes to its own int value, e.g. 4 for 4.
        return Objects.hash(
            refreshDependencies,
            parallelProjectExecution,
            rerunTasks,
            continuous,
            continueOnFailure,
            configureOnDemand,
            daemon,
            offline,
            dryRun,
            maxWorkers
        );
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
