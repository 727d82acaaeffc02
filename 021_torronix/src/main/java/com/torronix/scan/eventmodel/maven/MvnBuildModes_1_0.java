/*
 * Event payload capturing the modes a Maven build ran with: a thread count, five flags that are
 * always present and eight flags that may be null. Every field is final and is assigned once, in
 * declaration order, by the single Jackson constructor, and toString lists them in that same
 * order. MvnBuildModes_1_1 extends this class by passing all fourteen values to this constructor.
 * Changing this parameter list therefore means changing that subclass too.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildModes_1_0 implements EventData {

    /**
     * Any int is accepted as given, including zero or negative values; nothing here checks the
     * range.
     */
    public final int maxThreads;

    public final boolean errors;
    public final boolean nonRecursive;
    public final boolean noSnapshotUpdates;
    public final boolean offline;
    public final boolean updateSnapshots;

    /**
     * The eight flags from here down are boxed, so each can be null as well as true or false. The
     * five flags above are primitive and always hold true or false.
     */
    @Nullable
    public final Boolean batchMode;
    @Nullable
    public final Boolean debug;
    @Nullable
    public final Boolean failAtEnd;
    @Nullable
    public final Boolean failFast;
    @Nullable
    public final Boolean failNever;
    @Nullable
    public final Boolean laxChecksums;
    @Nullable
    public final Boolean quiet;
    @Nullable
    public final Boolean strictChecksums;

    @JsonCreator
    public MvnBuildModes_1_0(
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
        @Nullable Boolean strictChecksums
    ) {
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
