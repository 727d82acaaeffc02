/*
 * Immutable event record holding a single build path string, created by Jackson through the
 * @JsonCreator constructor, with the path passed through Preconditions.checkNotNull before it is
 * stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.0")
@PluginVersion(since = "3.12")
public class BuildIdentified_1_0 implements EventData {

    public final String buildPath;

    @JsonCreator
    public BuildIdentified_1_0(String buildPath) {
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match, so only another BuildIdentified_1_0 with an equal path
        // compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildIdentified_1_0 that = (BuildIdentified_1_0) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildPath);
    }

    @Override
    public String toString() {
        // The path is wrapped in single quotes so surrounding spaces stay visible.
        return "BuildIdentified_1_0{"
            + "buildPath='" + buildPath + '\''
            + '}';
    }
}
