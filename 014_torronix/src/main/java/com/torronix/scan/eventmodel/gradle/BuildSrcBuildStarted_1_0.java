/*
 * Records the start of a buildSrc build as an immutable event payload, holding a numeric id marked
 * with @HashId and the build's path, both read from JSON through the annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.3")
@PluginVersion(since = "1.14", until = "3.18")
public class BuildSrcBuildStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public BuildSrcBuildStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = buildPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BuildSrcBuildStarted_1_0 that = (BuildSrcBuildStarted_1_0) o;

        // The long id is compared with ==, and the path with Objects.equals, so two null paths
        // count as equal instead of throwing.
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "BuildSrcBuildStarted_1_0{" +
               "id=" + id +
               ", buildPath='" + buildPath + '\'' +
               '}';
    }

}
