/*
 * Immutable event record of the modes the build ran with: a thread count, five flags that are
 * always present as primitives, and eight flags held as nullable Booleans that may be absent.
 * Jackson builds it through the fourteen-parameter constructor, which copies each argument into
 * its field without checks. MvnBuildModes_1_1 extends it with one more flag and reuses this
 * constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildModes_1_0 implements EventData {

    /**
     * Stored as given with no range check, so any int, including 0 or a negative value, passes
     * through.
     */
    public final int maxThreads;

    public final boolean errors;
    public final boolean nonRecursive;
    public final boolean noSnapshotUpdates;
    public final boolean offline;
    public final boolean updateSnapshots;

    /**
     * Each of these eight is three-valued, true, false or null, so reading one as a boolean needs
     * a null check first to avoid a NullPointerException on unboxing.
     */
    @Nullable public final Boolean batchMode;
    @Nullable public final Boolean debug;
    @Nullable public final Boolean failAtEnd;
    @Nullable public final Boolean failFast;
    @Nullable public final Boolean failNever;
    @Nullable public final Boolean laxChecksums;
    @Nullable public final Boolean quiet;
    @Nullable public final Boolean strictChecksums;


    /**
     * Parameters are positional and most share the boolean type, so swapping two adjacent flags
     * here or in the MvnBuildModes_1_1 super call still compiles and silently mislabels the modes.
     */
    @JsonCreator
    public MvnBuildModes_1_0(int maxThreads,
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
                             @Nullable Boolean strictChecksums) {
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
        // Lists fields in declaration order. MvnBuildModes_1_1 repeats this list by hand instead
        // of calling super, so a field added here must also be added there to show up in its
        // output.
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
