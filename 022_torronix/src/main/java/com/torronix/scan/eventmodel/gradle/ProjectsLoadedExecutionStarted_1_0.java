/*
 * Event holding a numeric id and a build path, laid out like the evaluated-execution event. The id
 * is stored as received and the path goes through a_2.b. The value methods use both fields: == for
 * the id, Objects.equals and Objects.hash for the path.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectsLoadedExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public ProjectsLoadedExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectsLoadedExecutionStarted_1_0 that = (ProjectsLoadedExecutionStarted_1_0) o;
        // Two events are equal only when the ids match and the paths match; for example id 7 with
        // ':' and id 8 with ':' are unequal.
        return id == that.id &&
                Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "ProjectsLoadedExecutionStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}
