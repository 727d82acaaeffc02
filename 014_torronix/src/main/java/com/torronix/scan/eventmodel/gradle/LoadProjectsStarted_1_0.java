/*
 * Immutable event payload with a long id and a buildPath string, the same shape as
 * LoadBuildStarted_1_0 but a separate class. Because equals checks getClass, an instance of this
 * class never equals a LoadBuildStarted_1_0, even when both hold identical values.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", except = "2.9")
@PluginVersion(since = "1.13")
public class LoadProjectsStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public LoadProjectsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // buildPath goes through Preconditions.checkNotNull and its return value is stored; id is
        // a primitive long and has no null check.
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

        LoadProjectsStarted_1_0 that = (LoadProjectsStarted_1_0) o;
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
