/*
 * Adds a primitive long id to the failure-id event and stores it after the superclass constructor
 * has set buildPath, projectPath and failureId. Comparison walks the chain: exact class first,
 * then each ancestor's fields, then id. Unlike its ancestors, this class gives since values to
 * both version annotations.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "3.19")
public class ProjectEvaluationFinished_1_3 extends ProjectEvaluationFinished_1_2 {

    public final long id;

    @JsonCreator
    public ProjectEvaluationFinished_1_3(@HashId long id, String buildPath, String projectPath, @Nullable @HashId Long failureId) {
        super(buildPath, projectPath, failureId);
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ProjectEvaluationFinished_1_3 that = (ProjectEvaluationFinished_1_3) o;
        // id is primitive, so == compares values directly and, unlike failureId, id can never be
        // null.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // The chained parent hash already covers failureId, buildPath, projectPath and failure, so
        // the result depends on all five fields.
        return Objects.hash(super.hashCode(), id);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_3{" +
            "id=" + id +
            ", failureId=" + failureId +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
