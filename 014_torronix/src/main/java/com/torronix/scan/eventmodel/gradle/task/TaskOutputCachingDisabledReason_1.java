package com.torronix.scan.eventmodel.gradle.task;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

/**
 * The until marker on the type and on every constant bounds all of these reasons to the same
 * plugin range; a new reason belongs in a later type, not here.
 */
@PluginVersion(since = "1.6", until = "1.16")
public enum TaskOutputCachingDisabledReason_1 {

    /** The build cache is not enabled. */
    @PluginVersion(since = "1.6", until = "1.16")
    BUILD_CACHE_NOT_ENABLED,

    /** Output caching is not enabled on this task. */
    @PluginVersion(since = "1.6", until = "1.16")
    OUTPUT_CACHING_NOT_ENABLED,

    /** The task does not declare any outputs. */
    @PluginVersion(since = "1.6", until = "1.16")
    NO_OUTPUTS_DECLARED,

    /** The task declares multiple output files or directories. */
    @PluginVersion(since = "1.6", until = "1.16")
    MULTIPLE_OUTPUTS_DECLARED,

    /** The task declares overlapping output files or directories. */
    @PluginVersion(since = "1.7", until = "1.16")
    OVERLAPPING_OUTPUTS,

    /** The {@code cacheIf} predicate for the task was not satisfied. */
    @PluginVersion(since = "1.6", until = "1.16")
    UNSATISFIED_PREDICATE_CACHE_IF,

    /** A {@code doNotCacheIf} predicate was satisfied for the task. */
    @PluginVersion(since = "1.6", until = "1.16")
    SATISFIED_PREDICATE_DO_NOT_CACHE_IF,

    /** Caching disabled reason is not known. */
    @PluginVersion(since = "1.6", until = "1.16")
    UNKNOWN

}
