/*
 * Immutable event record that adds a taskOutputCache flag to the ten values of BuildModes_1_0. The
 * constructor passes the first ten arguments to the superclass in order and keeps the flag. equals
 * runs the superclass comparison before the flag, and hashCode folds the superclass hash in with
 * it.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "3.1")
@PluginVersion(since = "1.3", until = "3.9")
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
        // The argument order must match the BuildModes_1_0 constructor exactly, since swapping two
        // booleans would still compile but store them in the wrong fields.
        super(refreshDependencies, parallelProjectExecution, rerunTasks, continuous, continueOnFailure, configureOnDemand, daemon, offline, dryRun, maxWorkers);
        this.taskOutputCache = taskOutputCache;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // All ten inherited fields must match before the flag is looked at.
        if (!super.equals(o)) {
            return false;
        }
        BuildModes_1_1 that = (BuildModes_1_1) o;
        return taskOutputCache == that.taskOutputCache;
    }

    @Override
    public int hashCode() {
        // Mixing super.hashCode() with the flag keeps hashes in line with equals, which uses both.
        return Objects.hash(super.hashCode(), taskOutputCache);
    }

    @Override
    public String toString() {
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
