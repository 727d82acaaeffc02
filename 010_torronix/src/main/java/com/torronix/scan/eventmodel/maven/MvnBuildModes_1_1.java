/*
 * Second version of the build-modes event, adding a rerunGoals flag to everything
 * MvnBuildModes_1_0 holds. Its constructor takes the same fourteen arguments in the same order
 * with rerunGoals last. It forwards the fourteen to the superclass and then sets the new field.
 * toString rewrites the full field list under its own class name.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildModes_1_1 extends MvnBuildModes_1_0 {

    /**
     * Primitive boolean, so unlike the nullable flags inherited from the parent it is always true
     * or false.
     */
    public final boolean rerunGoals;

    @JsonCreator
    public MvnBuildModes_1_1(int maxThreads,
                             boolean errors,
                             boolean nonRecursive,
                             boolean noSnapshotUpdates,
                             boolean offline,
                             boolean updateSnapshots,
                             @Nullable Boolean batchMode,
                             @Nullable Boolean debug,
                             @Nullable Boolean failAtEnd,
                             @Nullable Boolean failFast,
                             @Nullable Boolean failNever,
                             @Nullable Boolean laxChecksums,
                             @Nullable Boolean quiet,
                             @Nullable Boolean strictChecksums,
                             boolean rerunGoals) {
        // Arguments are forwarded by position, so this order must match the parent constructor
        // exactly; a misplaced boolean compiles without error.
        super(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums);
        this.rerunGoals = rerunGoals;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so the prefix names MvnBuildModes_1_1 and rerunGoals is
        // printed last.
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
