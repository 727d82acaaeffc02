/*
 * Event holding a numeric id and a build path, both set by the JSON creator constructor. The id is
 * kept unchanged as a primitive long and the path is stored through a_2.b. equals compares the id
 * with == before the path, and hashCode boxes the id into Objects.hash together with the path.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectsEvaluatedExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public ProjectsEvaluatedExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectsEvaluatedExecutionStarted_1_0 that = (ProjectsEvaluatedExecutionStarted_1_0) o;
        // The primitive id is compared first with ==, so events that differ only in id are
        // rejected before any string comparison runs.
        return id == that.id &&
                Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "ProjectsEvaluatedExecutionStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}
