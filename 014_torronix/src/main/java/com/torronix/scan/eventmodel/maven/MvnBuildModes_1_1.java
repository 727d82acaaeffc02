/*
 * Extends the build mode snapshot with a rerunGoals flag. Its annotation names extension versions
 * 1.13 to 1.23, where the base class names 1.0 to 1.12. The constructor passes the first fourteen
 * arguments straight to the parent, and equals, hashCode and toString each layer the one new field
 * on top of the parent's logic.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.13", until = "1.23")
public class MvnBuildModes_1_1 extends MvnBuildModes_1_0 {
    /**
     * A primitive boolean, so it is never null.
     */
    public final boolean rerunGoals;

    @JsonCreator
    public MvnBuildModes_1_1(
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
            boolean rerunGoals
    ) {
        // Arguments go to the parent by position and must stay in the parent's parameter order.
        super(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums);
        this.rerunGoals = rerunGoals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's equals repeats the getClass check and compares all fourteen inherited
        // fields, so only rerunGoals is left to test here.
        if (!super.equals(o)) return false;
        MvnBuildModes_1_1 that = (MvnBuildModes_1_1) o;
        return rerunGoals == that.rerunGoals;
    }

    @Override
    public int hashCode() {
        // Folds the parent hash h in first. With h and rerunGoals true, Objects.hash gives
        // 31*(31+h)+1231, that is 961+31h+1231.
        return Objects.hash(super.hashCode(), rerunGoals);
    }

    @Override
    public String toString() {
        // The full field list is restated rather than taken from the parent's toString.
        return "MvnBuildModes_1_1{" +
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
                '}';
    }
}
