/*
 * Immutable event record holding one nullable ExceptionTree_1_0, failure, created by Jackson
 * through the @JsonCreator constructor; equals, hashCode and toString all rest on that single
 * field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.13")
public class BuildFinished_1_0 implements EventData {

    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildFinished_1_0(ExceptionTree_1_0 failure) {
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildFinished_1_0 that = (BuildFinished_1_0) o;
        return Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        // For a null failure, Objects.hash returns 31, because it hashes a one-element array
        // holding null.
        return Objects.hash(failure);
    }

    @Override
    public String toString() {
        // A null failure prints as failure=null.
        return "BuildFinished_1_0{"
            + "failure=" + failure
            + '}';
    }
}
