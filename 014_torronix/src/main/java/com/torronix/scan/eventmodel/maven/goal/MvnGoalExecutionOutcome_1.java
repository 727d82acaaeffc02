package com.torronix.scan.eventmodel.maven.goal;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

/**
 * Four terminal outcomes of a goal execution. Only FROM_CACHE reuses outputs instead of running
 * the work.
 */
@MavenExtensionVersion(since = "1.0")
public enum MvnGoalExecutionOutcome_1 {

    /**
     * The goal task was actually skipped, with no work executed.
     */
    @MavenExtensionVersion(since = "1.0")
    SKIPPED,

    /**
     * The goal task was executed but failed.
     */
    @MavenExtensionVersion(since = "1.0")
    FAILED,

    /**
     * The goal task was actually executed to produce its outputs.
     */
    @MavenExtensionVersion(since = "1.0")
    SUCCESS,

    /**
     * The goal task was not actually executed, but instead its outputs were re-loaded from a Gradle build cache (PAYLOAD).
     */
    @MavenExtensionVersion(since = "1.0")
    FROM_CACHE
}
