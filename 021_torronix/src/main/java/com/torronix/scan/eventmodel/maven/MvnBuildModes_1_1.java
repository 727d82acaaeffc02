/*
 * Extends the mode payload with one always-present rerunGoals flag. The constructor takes the
 * fourteen inherited values in the parent's order and passes them to the parent constructor. Only
 * then does it store rerunGoals, which comes last in the parameter list.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildModes_1_1 extends MvnBuildModes_1_0 {

    public final boolean rerunGoals;

    @JsonCreator
    public MvnBuildModes_1_1(
        int maxThreads,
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
        boolean rerunGoals
    ) {
        // The arguments must follow the parent constructor's order exactly. Many of the parameters
        // are adjacent boolean and Boolean values, so two swapped flags would still compile and
        // would store values in the wrong fields.
        super(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums);
        this.rerunGoals = rerunGoals;
    }

    @Override
    public String toString() {
        // Repeats the parent's field list rather than calling super.toString, so a field added to
        // the parent must be added here as well; rerunGoals prints last.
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
