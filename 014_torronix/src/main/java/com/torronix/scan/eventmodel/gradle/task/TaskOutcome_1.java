package com.torronix.scan.eventmodel.gradle.task;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

/**
 * The outcome of a task.
 */
@PluginVersion(since = "1.0")
public enum TaskOutcome_1 {

    /** The task was up-to-date. */
    @PluginVersion(since = "1.0")
    UP_TO_DATE,

    /** The task was skipped. */
    @PluginVersion(since = "1.0")
    SKIPPED,

    /** The task was executed and failed. */
    @PluginVersion(since = "1.0")
    FAILED,

    /** The task was executed and successfully completed. */
    @PluginVersion(since = "1.0")
    SUCCESS,

    /** The task's outputs were retrieved from the build cache. */
    @PluginVersion(since = "1.1")
    FROM_CACHE,

    /** The task was not executed nor skipped, because it did not have any source files to operate on. */
    @PluginVersion(since = "1.5")
    NO_SOURCE,

    /** The task was avoided for a reason that is not known. */
    @PluginVersion(since = "1.1")
    AVOIDED_FOR_UNKNOWN_REASON

}
