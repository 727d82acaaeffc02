/*
 * Immutable event payload with the same shape as the build-load start event: an id stored
 * unchanged and a build path passed through check. Its separate class keeps the two apart, because
 * equals tests getClass and so never matches across the two types even with equal fields.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class LoadProjectsStarted_1_0 implements EventData {
    public final long id;
    public final String buildPath;

    @JsonCreator
    public LoadProjectsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = check(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoadProjectsStarted_1_0 that = (LoadProjectsStarted_1_0) o;
        // The id is compared as a primitive and the path with Objects.equals, which treats two
        // null paths as equal.
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "LoadProjectsStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
