/*
 * Holds one immutable snapshot of Maven build mode settings as event data: a thread count, five
 * plain boolean flags and eight nullable Boolean flags, all set once through the constructor and
 * exposed as public final fields. The _1_1, _1_2 and _1_3 classes extend it in a chain, each
 * adding one field. Equality, hashing and printing here are the base those subclasses build on.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.12")
public class MvnBuildModes_1_0 implements EventData {
    /**
     * No range check is made, so zero or negative thread counts are stored exactly as given.
     */
    public final int maxThreads;
    public final boolean errors;
    public final boolean nonRecursive;
    public final boolean noSnapshotUpdates;
    public final boolean offline;
    public final boolean updateSnapshots;
    /**
     * From here on the flags are boxed Boolean, so each can hold null as a third state beside true
     * and false, and equals and hashCode handle that through Objects.
     */
    public final Boolean batchMode;
    public final Boolean debug;
    public final Boolean failAtEnd;
    public final Boolean failFast;
    public final Boolean failNever;
    public final Boolean laxChecksums;
    public final Boolean quiet;
    public final Boolean strictChecksums;

    /**
     * Jackson builds instances through this constructor. Subclasses pass these fourteen arguments
     * on by position, and many neighbouring parameters share a type, so a reordering here compiles
     * but silently swaps values in every subclass.
     */
    @JsonCreator
    public MvnBuildModes_1_0(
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
            Boolean strictChecksums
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
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check uses getClass, an instance never equals a subclass instance even when
        // every shared field matches, which keeps equals symmetric with the subclass overrides.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildModes_1_0 that = (MvnBuildModes_1_0) o;
        // Primitives are compared with ==, and boxed flags with Objects.equals, so two nulls are
        // equal while null and FALSE are not.
        return maxThreads == that.maxThreads &&
                errors == that.errors &&
                nonRecursive == that.nonRecursive &&
                noSnapshotUpdates == that.noSnapshotUpdates &&
                offline == that.offline &&
                updateSnapshots == that.updateSnapshots &&
                Objects.equals(batchMode, that.batchMode) &&
                Objects.equals(debug, that.debug) &&
                Objects.equals(failAtEnd, that.failAtEnd) &&
                Objects.equals(failFast, that.failFast) &&
                Objects.equals(failNever, that.failNever) &&
                Objects.equals(laxChecksums, that.laxChecksums) &&
                Objects.equals(quiet, that.quiet) &&
                Objects.equals(strictChecksums, that.strictChecksums);
    }

    @Override
    public int hashCode() {
        // The same fourteen fields as in equals are hashed, so equal objects get equal hashes.
        // Objects.hash boxes each primitive and counts a null Boolean as 0.
        return Objects.hash(maxThreads, errors, nonRecursive, noSnapshotUpdates, offline, updateSnapshots, batchMode, debug, failAtEnd, failFast, failNever, laxChecksums, quiet, strictChecksums);
    }

    @Override
    public String toString() {
        // The class name is hard-coded, and subclasses build their own strings listing every
        // field, so a field added here must also be added to each subclass's toString.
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
