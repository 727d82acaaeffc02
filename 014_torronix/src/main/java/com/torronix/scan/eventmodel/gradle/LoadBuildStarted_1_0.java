/*
 * Immutable event payload with a long id and a buildPath string. The constructor passes buildPath
 * through Preconditions.checkNotNull and stores the result, and equals, hashCode and toString
 * cover both fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", except = "2.9")
@PluginVersion(since = "1.13", until = "1.15")
public class LoadBuildStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public LoadBuildStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LoadBuildStarted_1_0 that = (LoadBuildStarted_1_0) o;
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id into a Long, so the result is 31 * (31 + Long.hashCode(id)) +
        // buildPath.hashCode().
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "LoadBuildStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
