/*
 * Immutable event payload holding an int maxThreads, five primitive boolean flags and eight
 * nullable Boolean flags, all assigned unchecked from the Jackson constructor's fourteen
 * parameters in declaration order.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildModes_1_0 implements EventData {
    /**
     * No range check is applied, so zero or negative values are stored as given.
     */
    public final int maxThreads;
    public final boolean errors;
    public final boolean nonRecursive;
    public final boolean noSnapshotUpdates;
    public final boolean offline;
    public final boolean updateSnapshots;
    /**
     * From here on the flags are boxed, so each can be null as well as true or false; null prints
     * as null in toString.
     */
    @Nullable
    public final Boolean batchMode;
    @Nullable
    public final Boolean debug;
    /**
     * failAtEnd, failFast and failNever are independent fields; nothing here prevents more than
     * one being true.
     */
    @Nullable
    public final Boolean failAtEnd;
    @Nullable
    public final Boolean failFast;
    @Nullable
    public final Boolean failNever;
    /**
     * Likewise laxChecksums and strictChecksums are stored independently, with no check that they
     * disagree.
     */
    @Nullable
    public final Boolean laxChecksums;
    @Nullable
    public final Boolean quiet;
    @Nullable
    public final Boolean strictChecksums;

    @JsonCreator
    public MvnBuildModes_1_0(int maxThreads, boolean errors, boolean nonRecursive, boolean noSnapshotUpdates, boolean offline, boolean updateSnapshots, @Nullable Boolean batchMode, @Nullable Boolean debug, @Nullable Boolean failAtEnd, @Nullable Boolean failFast, @Nullable Boolean failNever, @Nullable Boolean laxChecksums, @Nullable Boolean quiet, @Nullable Boolean strictChecksums) {
        // Parameter order matches field order, and adjacent parameters often share a type, so
        // swapping two arguments still compiles.
        this.maxThreads = maxThreads;
        this.errors = errors;
        this.nonRecursive = nonRecursive;
        this.noSnapshotUpdates = noSnapshotUpdates;
        this.offline = offline;
        this.updateSnapshots = updateSnapshots;
        this.batchMode = batchMode;
        this.debug = debug;
        this.failAtEnd = failAtEnd;
        this.failFast = failFast;
        this.failNever = failNever;
        this.laxChecksums = laxChecksums;
        this.quiet = quiet;
        this.strictChecksums = strictChecksums;
    }

    @Override
    public String toString() {
        return "MvnBuildModes_1_0{" +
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
            '}';
    }
}
