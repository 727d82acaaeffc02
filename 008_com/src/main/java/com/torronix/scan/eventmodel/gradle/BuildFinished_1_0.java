/*
 * Event record for the end of a build, carrying an optional exception tree that describes a failed
 * build. Equality and hashing rest on that one nullable field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.13")
public class BuildFinished_1_0 implements EventData {

    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildFinished_1_0(@Nullable ExceptionTree_1_0 failure) {
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means a BuildFinished_1_0 never equals a
        // BuildFinished_1_1, even when both hold the same failure.
        if (o == null || getClass() != o.getClass()) return false;

        BuildFinished_1_0 that = (BuildFinished_1_0) o;

        return failure != null ? failure.equals(that.failure) : that.failure == null;
    }

    @Override
    public int hashCode() {
        // Zero stands for a null failure, which matches the null branch of equals.
        return failure != null ? failure.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BuildFinished_1_0{"
            + "failure=" + failure
            + '}';
    }

}
