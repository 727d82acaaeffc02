/*
 * Value holding a summary of one task's inputs: class loader hashes, action class names, input
 * hashes keyed by string, output property names and an optional build cache key. The four
 * collections must be non-null, while classLoaderHash and buildCacheKey may be null. equals,
 * hashCode and toString all cover the same seven fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A summary of a task's inputs and outputs.
 */
public class TaskInputsSummary_1_0 implements EventData {
    public final long task;
    @Nullable
    public final String classLoaderHash;
    public final List<String> actionClassLoaderHashes;
    public final List<String> actionClassNames;
    public final Map<String, String> inputHashes;
    public final List<String> outputPropertyNames;
    @Nullable
    public final String buildCacheKey;

    @JsonCreator
    public TaskInputsSummary_1_0(long task, @Nullable String classLoaderHash, List<String> actionClassLoaderHashes, List<String> actionClassNames, Map<String, String> inputHashes, List<String> outputPropertyNames, @Nullable String buildCacheKey) {
        this.task = task;
        this.classLoaderHash = classLoaderHash;
        // The collections are checked for null but stored as given, not copied, so later changes
        // the caller makes show through this event.
        this.actionClassLoaderHashes = Objects.requireNonNull(actionClassLoaderHashes);
        this.actionClassNames = Objects.requireNonNull(actionClassNames);
        this.inputHashes = Objects.requireNonNull(inputHashes);
        this.outputPropertyNames = Objects.requireNonNull(outputPropertyNames);
        // A null buildCacheKey is kept as null, and equals treats two null keys as matching.
        this.buildCacheKey = buildCacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsSummary_1_0 that = (TaskInputsSummary_1_0) o;
        // List fields compare element by element in order, so the same names in another order make
        // two summaries unequal; inputHashes compares as a map, ignoring entry order.
        return task == that.task
            && Objects.equals(classLoaderHash, that.classLoaderHash)
            && Objects.equals(actionClassLoaderHashes, that.actionClassLoaderHashes)
            && Objects.equals(actionClassNames, that.actionClassNames)
            && Objects.equals(inputHashes, that.inputHashes)
            && Objects.equals(outputPropertyNames, that.outputPropertyNames)
            && Objects.equals(buildCacheKey, that.buildCacheKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal summaries share a hash.
        return Objects.hash(task, classLoaderHash, actionClassLoaderHashes, actionClassNames, inputHashes, outputPropertyNames, buildCacheKey);
    }

    @Override
    public String toString() {
        return "TaskInputsSummary_1_0{" +
            "task=" + task +
            ", classLoaderHash=" + classLoaderHash +
            ", actionClassLoaderHashes=" + actionClassLoaderHashes +
            ", actionClassNames=" + actionClassNames +
            ", inputHashes=" + inputHashes +
            ", outputPropertyNames=" + outputPropertyNames +
            ", buildCacheKey=" + buildCacheKey +
            '}';
    }
}
