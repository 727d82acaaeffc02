/*
 * Adds a daemon flag on top of the rerunGoals build mode snapshot. Its annotation names extension
 * versions 2.0 to 2.1. Each method delegates first to the parent, which in turn delegates to the
 * base class, so every behaviour runs through three levels.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.0", until = "2.1")
public class MvnBuildModes_1_2 extends MvnBuildModes_1_1 {
    /**
     * A primitive boolean, so it is never null.
     */
    public final boolean daemon;

    @JsonCreator
    public MvnBuildModes_1_2(
            int maxThreads,
            boolean errors,
            boolean nonRecursive,
            boolean noSnapshotUpdates,
            boolean offline,
            boolean updateSnapshots,
            Boolean batchMode,
            Boolean debug,
            Boolean failAtEnd,
            Boolean failFast,
            Boolean failNever,
            Boolean laxChecksums,
            Boolean quiet,
            Boolean strictChecksums,
            boolean rerunGoals,
            boolean daemon
    ) {
        // Passes fifteen arguments to _1_1, which forwards the first fourteen to _1_0. The order
        // must match both parents.
        super(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums, rerunGoals);
        this.daemon = daemon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The chain runs _1_1 equals and then _1_0 equals. Each level checks getClass against the
        // runtime class, so all three levels require an exact MvnBuildModes_1_2.
        if (!super.equals(o)) return false;
        MvnBuildModes_1_2 that = (MvnBuildModes_1_2) o;
        return daemon == that.daemon;
    }

    @Override
    public int hashCode() {
        // The parent hash already folds rerunGoals over the base hash. A false daemon then adds
        // 1237, giving 31*(31+h)+1237.
        return Objects.hash(super.hashCode(), daemon);
    }

    @Override
    public String toString() {
        // The full field list, ending in daemon, is written out again, so it must track any field
        // added higher in the chain.
        return "MvnBuildModes_1_2{" +
                "maxThreads=" + maxThreads +
                ", errors=" + errors +
                ", nonRecursive=" + nonRecursive +
                ", noSnapshotUpdates=" + noSnapshotUpdates +
                ", offline=" + offline +
                ", updateSnapshots=" + updateSnapshots +
                ", batchMode=" + batchMode +
                ", debug=" + debug +
                ", failAtEnd=" + failAtEnd +
                ", failFast=" + failFast +
                ", failNever=" + failNever +
                ", laxChecksums=" + laxChecksums +
                ", quiet=" + quiet +
                ", strictChecksums=" + strictChecksums +
                ", rerunGoals=" + rerunGoals +
                ", daemon=" + daemon +
                '}';
    }
}
