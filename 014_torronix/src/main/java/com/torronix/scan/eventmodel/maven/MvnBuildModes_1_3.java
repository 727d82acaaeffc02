/*
 * Adds a nullable resume flag as the last step of the build mode chain. Its annotation gives
 * extension version 2.2 with no end, unlike the three classes above it. Construction, equality and
 * hashing each defer to _1_2 first and then handle resume alone.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.2")
public class MvnBuildModes_1_3 extends MvnBuildModes_1_2 {
    /**
     * Unlike rerunGoals and daemon, resume is a boxed Boolean and may be null, so equals compares
     * it with Objects.equals rather than ==.
     */
    public final Boolean resume;

    @JsonCreator
    public MvnBuildModes_1_3(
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
            boolean daemon,
            Boolean resume
    ) {
        // Passes sixteen arguments to _1_2 by position, and that chain forwards them through _1_1
        // to _1_0.
        super(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums, rerunGoals, daemon);
        this.resume = resume;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnBuildModes_1_3 that = (MvnBuildModes_1_3) o;
        // A null resume equals only another null resume. TRUE or FALSE against null is unequal.
        return Objects.equals(resume, that.resume);
    }

    @Override
    public int hashCode() {
        // A null resume adds 0, so Objects.hash(h, null) is 31*(31+h), where h is the parent hash.
        return Objects.hash(super.hashCode(), resume);
    }

    @Override
    public String toString() {
        // All seventeen fields are listed, with resume printed as null when absent.
        return "MvnBuildModes_1_3{" +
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
                ", resume=" + resume +
                '}';
    }
}
